/*
 * Binds modelAddress items to row_address rows, showing each item's title and name. It forwards
 * two kinds of tap to an onSiteDelegate. A tap on the row body calls onClick, and a tap on the
 * open button calls onOpenAddress. The adapter only displays and forwards; it never changes the
 * list.
 */
package Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.R;

import dao.entity.modelAddress;

import java.util.List;

import widget.NumTextView;

public class AdapterAddress extends RecyclerView.Adapter<AdapterAddress.ViewHolder> {
    /**
     * Held by reference as passed in. The host must notify the adapter after changing it.
     */
    private List<modelAddress> list;
    onSiteDelegate delegate;
    /**
     * Built once from the Activity and reused for every inflation. The Activity itself is not
     * kept.
     */
    private LayoutInflater layoutInflater;

    public AdapterAddress(Activity context, List<modelAddress> list, onSiteDelegate delegate) {
        this.list = list;
        this.delegate = delegate;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final modelAddress model = list.get(position);
        holder.txtSubject.setText(model.getTitle());
        holder.txtDescription.setText(model.getName());
        // Each bind sets new listeners that capture the final model, so a recycled holder always
        // reports the item it currently shows.
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onClick(model);
            }
        });
        holder.btnOpenWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onOpenAddress(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and list.get is never called on null.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubject, txtDescription;
        RelativeLayout relMain;
        NumTextView btnOpenWeb;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            relMain = itemView.findViewById(R.id.relMain);
            // The implicit cast requires R.id.btnOpenWeb in row_address to be a NumTextView, or a
            // ClassCastException is thrown here.
            btnOpenWeb = itemView.findViewById(R.id.btnOpenWeb);
        }
    }

    /**
     * Host callbacks. They carry only the model, with no position, so the host must locate the
     * item from the model itself.
     */
    public interface onSiteDelegate {
        void onClick(modelAddress model);

        void onOpenAddress(modelAddress model);
    }
}
