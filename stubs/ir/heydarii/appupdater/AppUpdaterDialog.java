package ir.heydarii.appupdater;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import ir.heydarii.appupdater.pojo.UpdaterStoreList;

/**
 * Stand-in for the AppUpdater library's dialog (ir.heydarii.appupdater), which no package
 * registry here serves. It shows a title, a description and one button per store, in the given
 * typeface; a store button opens that store's link with ACTION_VIEW. It can be cancelled unless
 * the update is forced. The view is built in code, so the stand-in brings no layout.
 * <p>
 * The real library is Kotlin, so Java reaches its factory through the Companion field; this
 * stand-in keeps that form, as MainActivity calls it.
 */
public class AppUpdaterDialog extends DialogFragment {

    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String STORES = "stores";
    private static final String IS_FORCE = "isForce";

    public static final Companion Companion = new Companion();

    // A Typeface cannot go into the arguments; a dialog the system recreates uses the default.
    private Typeface typeface;

    public static final class Companion {

        private Companion() {
        }

        public AppUpdaterDialog getInstance(String title, String description, ArrayList<UpdaterStoreList> stores, boolean isForce, Typeface typeface) {
            AppUpdaterDialog dialog = new AppUpdaterDialog();
            Bundle args = new Bundle();
            args.putString(TITLE, title);
            args.putString(DESCRIPTION, description);
            args.putSerializable(STORES, stores);
            args.putBoolean(IS_FORCE, isForce);
            dialog.setArguments(args);
            dialog.typeface = typeface;
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(!requireArguments().getBoolean(IS_FORCE));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int padding = dp(24);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(args.getString(TITLE));
        title.setTypeface(typeface, Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView description = new TextView(requireContext());
        description.setText(args.getString(DESCRIPTION));
        description.setTypeface(typeface);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        description.setGravity(Gravity.CENTER);
        description.setPadding(0, dp(12), 0, dp(12));
        root.addView(description);

        ArrayList<UpdaterStoreList> stores = (ArrayList<UpdaterStoreList>) args.getSerializable(STORES);
        if (stores != null) {
            for (UpdaterStoreList store : stores) {
                Button button = new Button(requireContext());
                button.setText(store.getTitle());
                button.setTypeface(typeface);
                button.setCompoundDrawablesWithIntrinsicBounds(store.getIconRes(), 0, 0, 0);
                button.setCompoundDrawablePadding(dp(8));
                button.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store.getUrl()))));
                root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return root;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
