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

/**
 * Binds modelDFC rows into the shared row_advise_ptt layout; its ids must stay in line with the
 * other advise adapters.
 */
public class AdapterAdviseDFC extends RecyclerView.Adapter<AdapterAdviseDFC.ViewHolder> {
    private List<modelDFC> list;

    private LayoutInflater layoutInflater;
    onListDelegate delegate;
    private Activity context;
    Info info;

    /**
     * The list is held by reference; the caller must notify the adapter after changing it.
     */
    public AdapterAdviseDFC(Activity context, onListDelegate delegate, List<modelDFC> list) {
        this.context = context;
        this.delegate = delegate;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_advise_ptt, parent, false);
        AdapterAdviseDFC.ViewHolder viewHolder = new AdapterAdviseDFC.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final modelDFC _Object = list.get(position);
        holder.txtQuestion.setText(_Object.getDescription());
        // created_at is shown as stored, with no formatting.
        holder.txtDate.setText(_Object.getCreated_at());
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onClick(_Object);
            }
        });
        // Only the status "0" shows red; every other value shows green, and a null status throws.
        if (_Object.getStatus().equalsIgnoreCase("0")) {
            holder.txtSituation.setText("\u067e\u0627\u0633\u062e \u062f\u0627\u062f\u0647 \u0646\u0634\u062f\u0647");
            holder.txtSituation.setTextColor(Color.RED);
        }else {
            holder.txtSituation.setText("\u067e\u0627\u0633\u062e \u062f\u0627\u062f\u0647 \u0634\u062f\u0647");
            holder.txtSituation.setTextColor(Color.GREEN);
        }

        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity context is needed to show the dialog; one is built per tap.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(_Object.getDescription());
                alertDialog.setMessage("\u0639\u0645\u0644\u06cc\u0627\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u062d\u0630\u0641",
                        (dialog, which) -> {
                            // Only the object is passed, so the delegate must locate it in the
                            // list itself.
                            delegate.onDelete(_Object);
                            dialog.dismiss();
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u0628\u0627\u0632\u06af\u0634\u062a",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtSituation, txtDate;
        RelativeLayout relMain;
        ImageView imgMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            txtQuestion = (TextView) itemView.findViewById(R.id.txtNameA);
            relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);
            txtDate = (TextView) itemView.findViewById(R.id.txtSection);
            txtSituation = (TextView) itemView.findViewById(R.id.txtSituation);
        }
    }

    public interface onListDelegate {
        void onClick(modelDFC _object);
        void onDelete(modelDFC _object);
    }
}
