/*
 * Lists files with a name, a size text and a short type label, and wires three buttons per row to
 * the Delegate: show, share and delete. On each bind it checks disk for a local copy under
 * App.DAADPORS_FILE_LOCATION and for the item's own path. Share and delete are hidden when neither
 * exists, unless App.maxFileUpload is 1.
 */
package Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.ModelFile;

import helper.Info;

import java.io.File;
import java.util.List;

import widget.NumTextView;

public class AdapterFiles extends RecyclerView.Adapter<AdapterFiles.ViewHolder> {

    private List<ModelFile> list;
    private Activity context;
    private Delegate delegate;
    private LayoutInflater layoutInflater;
    private boolean isDownload;
    Info info;


    public AdapterFiles(boolean isDownloaded, Activity context, List<ModelFile> items, Delegate delegate) {
        this.context = context;
        this.list = items;
        this.delegate = delegate;
        this.isDownload = isDownloaded;
        info = new Info(context);
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public AdapterFiles.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_file, parent, false);
        return new AdapterFiles.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFiles.ViewHolder holder, final int position) {

        // The three listeners below capture this row's item, replacing those left on a recycled
        // holder.
        final ModelFile item = list.get(position);
        holder.fileName.setText(item.getFileName());
        holder.fileDetail.setText(item.getStringSizeLengthFile());

        holder.btnShow.setOnClickListener(view -> delegate.onClick(item));

        holder.btnShare.setOnClickListener(view -> delegate.onShare(item));

        holder.btnDeleteFilesAndSelectFiles.setOnClickListener(view -> delegate.onDelete(item));

        // Types not listed show no type, so a recycled holder's last one is not kept; a null type
        // throws in the switch.
        switch (item.getFileType()) {
            // Matching is case-sensitive: jpg gives JPG, but JPG falls to default. doc shows WORD,
            // while docx is not listed and shows nothing.
            case "jpg":
                holder.tvFileType.setText("JPG");
                break;
            case "png":
                holder.tvFileType.setText("PNG");
                break;
            case "jpeg":
                holder.tvFileType.setText("JPEG");
                break;
            case "tiff":
                holder.tvFileType.setText("TIFF");
                break;
            case "pdf":
                holder.tvFileType.setText("PDF");
                break;
            case "doc":
                holder.tvFileType.setText("WORD");
                break;
            case "mp4":
                holder.tvFileType.setText("MP4");
                break;
            default:
                holder.tvFileType.setText("");
        }

        // Buttons are shown only when the file exists locally or single-file upload is enabled
        File f = new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + item.getFileName());
        // f above names the local copy as category, underscore and file name, e.g. category 3 and
        // a.pdf give 3_a.pdf in that folder. fd is the item's own path.
        File fd = null;
        // new File(null) throws NullPointerException, so a null path leaves fd null and only f and
        // the upload limit decide.
        try {
            fd = new File(item.getPath());
        } catch (Exception ex) {

        }
        // Example: with maxFileUpload 3, no local copy, and a path pointing to an existing file,
        // the last test is false, so both buttons show. btnShow is never hidden here.
        if (!f.exists() && App.maxFileUpload != 1 && (fd == null || !fd.exists())) {
            holder.btnDeleteFilesAndSelectFiles.setVisibility(View.GONE);
            holder.btnShare.setVisibility(View.GONE);
        } else {
            holder.btnDeleteFilesAndSelectFiles.setVisibility(View.VISIBLE);
            holder.btnShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public interface Delegate {
        void onClick(ModelFile item);

        void onDelete(ModelFile item);

        void onShare(ModelFile item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NumTextView fileName, fileDetail;
        RelativeLayout btnDeleteFilesAndSelectFiles, btnShow, btnShare;
        TextView tvFileType;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            fileDetail = itemView.findViewById(R.id.fileDetail);
            tvFileType = itemView.findViewById(R.id.tvFileType);
            // The delete button field is bound to the view with id btnSelectFiles.
            btnDeleteFilesAndSelectFiles = itemView.findViewById(R.id.btnSelectFiles);
            btnShow = itemView.findViewById(R.id.btnShow);
            btnShare = itemView.findViewById(R.id.btnShare);
            // Set once per holder, so every reuse of the row keeps the name scrolling horizontally
            // and selected.
            fileName.setHorizontallyScrolling(true);
            fileName.setSelected(true);
        }
    }
}
