/*
 * Shows chat messages in a RecyclerView, one card per message, styled by whether the sender
 * matches the user code read when the adapter is built. Each row holder fills its views through
 * Butterknife and then has its fonts replaced. Binding picks text, image or a blank body, aligns
 * and colours the card, and sends a tap on the card to the Delegate with that message.
 */
package Adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.modelChat;

import helper.FontsOverride;

import java.util.List;

public class AdapterChat extends RecyclerView.Adapter<AdapterChat.MainHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear on the next
     * count or bind.
     */
    private List<modelChat> modelChats;
    private String userId;
    private Delegate delegate;

    public AdapterChat(List<modelChat> modelChats, Delegate delegate) {
        this.delegate = delegate;
        this.modelChats = modelChats;
        // Read once here, so a later change to the stored user code does not restyle rows until a
        // new adapter is built.
        userId = App.sharedPrefs.getUserCode();
    }

    @Override
    public int getItemCount() {
        return modelChats.size();
    }

    @Override
    public void onBindViewHolder(MainHolder holder, int position) {
        modelChat modelChat = modelChats.get(position);


        // Text wins over file, so a message with both shows only its text. With neither, the text
        // view stays visible holding a single space. Every branch sets both visibilities because a
        // recycled holder may carry the state of an earlier message.
        if (modelChat.getText() != null && modelChat.getText().length() > 0) {
            holder.tvMessage.setText(modelChat.getText());
            holder.imgFile.setVisibility(View.GONE);
            holder.tvMessage.setVisibility(View.VISIBLE);
        } else if (modelChat.getFile() != null && modelChat.getFile().length() > 0) {
            holder.imgFile.setVisibility(View.VISIBLE);
            holder.tvMessage.setVisibility(View.GONE);
        } else {
            holder.imgFile.setVisibility(View.GONE);
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(" ");
        }
        holder.tvDate.setText(modelChat.getUpdated_at());

        // Both param objects differ only in gravity, which decides whether the card sits on the
        // left or right of its parent LinearLayout.
        LinearLayout.LayoutParams lpOther = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpOther.gravity = Gravity.LEFT;

        LinearLayout.LayoutParams lpOwn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpOwn.gravity = Gravity.RIGHT;

        // Messages sent by the current user are aligned right on a gradient background
        if (userId.equalsIgnoreCase(modelChat.getSender())) {
            // Reached when userId equals the sender ignoring case, e.g. user code abc and sender
            // ABC. A null sender falls to the else branch.
            holder.crdMain.setLayoutParams(lpOwn);
            holder.tvMessage.setTextColor(Color.WHITE);
            holder.tvDate.setTextColor(Color.parseColor("#b7eae8e8"));
            holder.linMain.setBackgroundResource(R.drawable.gradient_round);
            holder.imgFile.setColorFilter(Color.WHITE);
        } else {
            holder.crdMain.setLayoutParams(lpOther);
            holder.tvMessage.setTextColor(Color.BLACK);
            holder.tvDate.setTextColor(Color.parseColor("#dc706f6f"));
            // Resource 0 removes the background, so a recycled holder that last showed an own
            // message loses its gradient.
            holder.linMain.setBackgroundResource(0);
            holder.imgFile.setColorFilter(Color.BLACK);
        }

        // The listener captures this position's message; rebinding the holder replaces it with the
        // new one.
        holder.crdMain.setOnClickListener(view -> delegate.click(modelChat));
    }




    @Override
    public MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_chat, parent, false);
        return new MainHolder(view);
    }

    /**
     * The fields are package-private so the generated binding class can assign them.
     */
    static class MainHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crdMain)
        CardView crdMain;
        @BindView(R.id.linMain)
        LinearLayout linMain;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.imgFile)
        ImageView imgFile;

        //region Constructor
        MainHolder(View view) {
            super(view);
            // Fills the five fields through the generated binding class. The cast on the next line
            // requires the row root to be a ViewGroup.
            ButterKnife.bind(this, view);
            FontsOverride.SetAllUiBeautyFont((ViewGroup) view);
        }
        //endregion
    }

    //region Click

    public interface Delegate {
        /**
         * Receives the message whose card was tapped.
         */
        void click(modelChat model);

    }

    //endregion
}
