/*
 * Binds modelVakil entries to row_about rows showing full name, job position, education and a
 * photo loaded by Glide. The constructor caches a LayoutInflater from the activity,
 * onCreateViewHolder inflates rows with it, and onBindViewHolder fills the cached views of each
 * ViewHolder for every position.
 */
package Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.modelVakil;

import java.util.List;

/**
 * Adapter for the modelVakil list. A tap on a row hands its attorney to the delegate.
 */
public class AdapterAttorney extends RecyclerView.Adapter<AdapterAttorney.ViewHolder> {
    Context context;
    onAttorneyDelegate delegate;
    private List<modelVakil> list;
    private LayoutInflater layoutInflater;

    public AdapterAttorney(Activity context, List<modelVakil> list, onAttorneyDelegate delegate) {
        this.delegate = delegate;
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.row_about, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final modelVakil model = list.get(i);
        // String concatenation turns a null first or last name into the word null beside the other
        // part.
        holder.txtName.setText(model.getFirstname() + " " + model.getLastname());
        holder.txtPost.setText(model.getJob_position());
        holder.txtSection.setText(model.getEducation());

        // The photo URL is MAIN_URL_HTTP_FILES, then "user/", then the image file name; if that
        // load fails Glide shows R.drawable.logo in its place.
        String url = App.MAIN_URL_HTTP_FILES + "user/" + model.getPersonal_image();
        Glide.with(context).load(url).error(R.drawable.logo).into(holder.img);
        // The listener is set on the whole itemView and replaced on every bind, so a recycled row
        // reports its current attorney.
        holder.itemView.setOnClickListener(v -> delegate.onSelect(model));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtPost;
        TextView txtSection;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtNameA);
            txtPost = itemView.findViewById(R.id.txtPostA);
            txtSection = itemView.findViewById(R.id.txtSection);
            img = itemView.findViewById(R.id.imgA);
        }
    }

    public interface onAttorneyDelegate {
        void onSelect(modelVakil model);
    }
}
