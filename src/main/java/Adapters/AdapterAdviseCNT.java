/*
 * Lists modelCNT items in the shared row_advise_ptt layout, one row each with the description, the
 * created_at text and a status label coloured by whether the item is answered. A tap on the row
 * reaches onListDelegate.onClick. The menu icon opens a dialog where the positive button reaches
 * onListDelegate.onDelete. The list is held by reference and never modified here, so the host must
 * update it and notify the adapter after a delete.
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

import dao.entity.modelCNT;

import helper.Info;

import java.util.List;

public class AdapterAdviseCNT extends RecyclerView.Adapter<AdapterAdviseCNT.ViewHolder> {
    private List<modelCNT> list;

    private LayoutInflater layoutInflater;
    onListDelegate delegate;
    /**
     * Kept after construction because the menu click handler builds an AlertDialog from it later.
     */
    private Activity context;
    Info info;

    public AdapterAdviseCNT(Activity context, onListDelegate delegate, List<modelCNT> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the other advise adapters. The ids read in ViewHolder must therefore
        // exist in row_advise_ptt.
        View view = layoutInflater.inflate(R.layout.row_advise_ptt, parent, false);
        return new AdapterAdviseCNT.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final modelCNT model = list.get(position);
        holder.txtQuestion.setText(model.getDescription());
        // created_at is displayed verbatim; no date handling happens in this adapter.
        holder.txtDate.setText(model.getCreated_at());
        // Set again on every bind so a recycled row reports the model it now shows.
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onClick(model);
            }
        });
        // A status equal to "0" shows red as unanswered. Anything else, even an empty string,
        // shows green as answered. The status must be non-null.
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
                // Built per tap and titled with the description. The positive button deletes and
                // the negative button just closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(model.getDescription());
                alertDialog.setMessage("عملیات مورد نظر را انتخاب کنید.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف",
                        (dialog, which) -> {
                            // The delegate is told to delete before the dialog is dismissed.
                            // Removing the row is the host's job.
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
        // A null list yields zero items, so no bind ever reads from it.
        return list == null ? 0 : list.size();
    }

    /**
     * View lookups are done once per inflated row. txtNameA holds the description and txtSection
     * holds the date.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtSituation, txtDate;
        ImageView imgMenu;
        RelativeLayout relMain;
        public ViewHolder(View itemView) {
            super(itemView);
            txtQuestion = itemView.findViewById(R.id.txtNameA);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            relMain = itemView.findViewById(R.id.relMain);
            txtDate = itemView.findViewById(R.id.txtSection);
            txtSituation = itemView.findViewById(R.id.txtSituation);
        }
    }

    /**
     * Host callbacks for a row tap and a confirmed delete. Only the model is passed, not a
     * position.
     */
    public interface onListDelegate {
        void onClick(modelCNT model);
        void onDelete(modelCNT model);
    }
}
