/*
 * Looks up the five views of a chat row by resource id and stores them in the matching fields of
 * an AdapterChat.MainHolder. unbind later clears those fields again.
 */
package Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

public class AdapterChat$MainHolder_ViewBinding implements Unbinder {
  private AdapterChat.MainHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class. The
   * quoted field name is used in that error message.
   */
  public AdapterChat$MainHolder_ViewBinding(AdapterChat.MainHolder target, View source) {
    this.target = target;

    target.crdMain = Utils.findRequiredViewAsType(source, R.id.crdMain, "field 'crdMain'", CardView.class);
    target.linMain = Utils.findRequiredViewAsType(source, R.id.linMain, "field 'linMain'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.imgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'imgFile'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterChat.MainHolder target = this.target;
    // Each binding can be unbound once. The first call sets target to null, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crdMain = null;
    target.linMain = null;
    target.tvMessage = null;
    target.tvDate = null;
    target.imgFile = null;
  }
}
