/*
 * Lists modelDFC items in the shared row_advise_ptt layout. Each row shows the description, the
 * created_at text and a status label coloured by the answered state. A tap on the row calls
 * onListDelegate.onClick. The menu icon opens a dialog whose positive button calls
 * onListDelegate.onDelete. The adapter only displays and forwards events; it never modifies its
 * list. After a delete the host must update the list and notify the adapter.
 */
package Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.R;

import dao.entity.modelDFC;

import helper.Info;

import java.util.List;

public class AdapterAdviseDFC extends RecyclerView.Adapter<AdapterAdviseDFC.ViewHolder> {
    private List<modelDFC> list;

    private LayoutInflater layoutInflater;
    onListDelegate delegate;
    /**
     * Kept after construction because the dialog in the menu click handler is built from it.
     */
    private Activity context;
    Info info;

    public AdapterAdviseDFC(Activity context, onListDelegate delegate, List<modelDFC> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its layout with the other advise adapters, so the ids read in ViewHolder must be
        // present in row_advise_ptt.
        View view = layoutInflater.inflate(R.layout.row_advise_ptt, parent, false);
        return new AdapterAdviseDFC.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final modelDFC model = list.get(position);
        holder.txtQuestion.setText(model.getDescription());
        // created_at goes to the screen unchanged, with no formatting.
        holder.txtDate.setText(model.getCreated_at());
        // Listeners are replaced on each bind, so a recycled holder always refers to the model it
        // currently shows.
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onClick(model);
            }
        });
        // A status of "0" gives red unanswered text. Any other value, including an empty string,
        // gives green answered text. The status must not be null.
        if (model.getStatus().equalsIgnoreCase("0")) {
            holder.txtSituation.setText("پاسخ داده نشده");
            holder.txtSituation.setTextColor(Color.RED);
        }else {
            holder.txtSituation.setText("پاسخ داده شده");
            holder.txtSituation.setTextColor(Color.GREEN);
        }

        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on each tap and titled with the description. The positive button deletes
                // and the negative button only dismisses.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getDescription());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف",
                        (dialog, which) -> {
                            // The host's delete runs first, then the dialog closes. This adapter
                            // does not remove the row.
                            delegate.onDelete(model);
                            dialog.dismiss();
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked to read it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtSituation, txtDate;
        RelativeLayout relMain;
        ImageView imgMenu;

        /**
         * Caches view lookups once per inflated row. txtNameA holds the description and txtSection
         * holds the date.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            relMain = itemView.findViewById(R.id.relMain);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    /**
     * Host callbacks for a row tap and a confirmed delete. They pass the model only, not its
     * position.
     */
    public interface onListDelegate {
        void onClick(modelDFC model);
        void onDelete(modelDFC model);
    }
}
