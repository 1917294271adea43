package helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixdenix.R;

/**
 * The map tab of an address: shows the point set with setPoint (its title and coordinates) and
 * reports to onload. No map SDK is in this build, so the point is shown as a marker with its
 * coordinates instead of on map tiles; the extend control asks the host to open it in a map app,
 * and a tap on the map area reports the point's coordinates.
 */
public class TabMap extends Fragment {

    /**
     * Set by the host before the view is created, or onLoadMap is missed.
     */
    public onLoad onload;

    private TextView txtMapPoint;
    /**
     * Until a point is set, taps on the map report nothing, so 0,0 is never reported as a point.
     */
    private boolean hasPoint = false;
    private double lat, lng;
    private String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtMapPoint = view.findViewById(R.id.txtMapPoint);

        view.findViewById(R.id.btnExtend).setOnClickListener(v -> {
            if (onload != null)
                onload.onExtend();
        });
        view.findViewById(R.id.linMap).setOnClickListener(v -> {
            if (onload != null && hasPoint)
                onload.onMapClick(String.valueOf(lat), String.valueOf(lng));
        });

        // Shows a point the host set before this view existed.
        showPoint();
        // The map is ready once its view exists; the host sets the point from here.
        if (onload != null)
            onload.onLoadMap();
    }

    /**
     * May be called before or after the view exists; the point is kept and shown once it does.
     */
    public void setPoint(double lat, double lng, String title) {
        this.lat = lat;
        this.lng = lng;
        this.title = title;
        hasPoint = true;
        showPoint();
    }

    private void showPoint() {
        // The title's HTML is parsed to drop its tags. Joining it to a string keeps only its plain
        // text. Example: "Office\n35.7 , 51.4".
        if (txtMapPoint != null && hasPoint)
            txtMapPoint.setText(Utiles.getHtmlText(title) + "\n" + lat + " , " + lng);
    }

    public interface onLoad {
        void onLoadMap();

        void onExtend();

        /**
         * Coordinates come as String.valueOf of the doubles, e.g. "35.6892".
         */
        void onMapClick(String lat, String lan);
    }
}
