/*
 * Binds modelBook entries to row_books rows showing the book name and cover image. Each row has
 * two click targets: relMain reports the book through onSelectBook and ntvDownload through
 * onDownaloadSelect, both on the onBookDelegate given to the constructor. ViewHolder caches the
 * four views once per inflated row so binding only sets text, listeners and the Glide load.
 */
package Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.modelBook;

import java.util.List;

import widget.NumTextView;

public class AdapterBooks extends RecyclerView.Adapter<AdapterBooks.ViewHolder> {
    Context context;
    onBookDelegate delegate;
    private List<modelBook> list;
    private LayoutInflater layoutInflater;

    public AdapterBooks(Activity context, List<modelBook> list, onBookDelegate delegate) {
        this.list = list;
        this.context = context;
        this.delegate = delegate;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.row_books, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // final lets both anonymous listeners capture this position's book; they are replaced on
        // each bind, so recycled rows report the new item.
        final modelBook model = list.get(i);
        holder.txtSubject.setText(model.getName());
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onSelectBook(model);
            }
        });

        holder.ntvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onDownaloadSelect(model);
            }
        });

        // The cover URL is MAIN_URL_HTTP_FILES plus "book/" plus the image name; no error drawable
        // is given for a failed load.
        String url = App.MAIN_URL_HTTP_FILES + "book/" + model.getImage();
        Glide.with(context).load(url).into(holder.imgBook);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubject;
        ImageView imgBook;
        RelativeLayout relMain;
        NumTextView ntvDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            imgBook = itemView.findViewById(R.id.imgBook);
            relMain = itemView.findViewById(R.id.relMain);
            ntvDownload = itemView.findViewById(R.id.ntvDownload);
        }
    }

    public interface onBookDelegate {
        void onSelectBook(modelBook model);

        void onDownaloadSelect(modelBook model);
    }
}
