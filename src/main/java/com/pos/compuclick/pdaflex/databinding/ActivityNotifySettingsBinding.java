/*
 * Holds a typed reference to each view the activity_notify_settings layout gives an id, under a
 * root that must be a ScrollView. Callers get an instance from inflate, which inflates the layout
 * and hands its root to bind, or by calling bind on a view that is already inflated. bind looks up
 * each required id beneath the root in a fixed order and builds the object only once every lookup
 * has succeeded, so every public field is non-null for the life of the instance. If a view is
 * absent, bind throws a NullPointerException naming the first missing id. A root of another type
 * fails at the ScrollView cast.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Instances are immutable. Each field is final and is set once by the private constructor, which
 * only bind calls, so no instance can exist with a view left unset.
 */
public final class ActivityNotifySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. That method returns it typed as ScrollView, so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final Button btnSave;

  /**
   * Only the widget reference is held for spHr, spMin and spSendSales. Their adapters and
   * selections are not set in this class.
   */
  @NonNull
  public final Spinner spHr;

  @NonNull
  public final Spinner spMin;

  @NonNull
  public final Spinner spSendSales;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  /**
   * The TextInputLayout fields are looked up by their own ids, independently of the EditText
   * fields further down. bind makes no link between a wrapper and the text field inside it.
   */
  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextInputLayout ti12;

  @NonNull
  public final TextInputLayout ti13;

  @NonNull
  public final TextInputLayout ti14;

  @NonNull
  public final TextInputLayout ti15;

  @NonNull
  public final TextInputLayout ti16;

  @NonNull
  public final TextInputLayout ti17;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextInputLayout ti2222222;

  @NonNull
  public final TextView tvCaption1;

  @NonNull
  public final TextView tvCaption2;

  @NonNull
  public final TextView tvCaption3;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSendSales;

  @NonNull
  public final TextView tvSetTime;

  @NonNull
  public final EditText txtEmailMsg;

  @NonNull
  public final EditText txtHost;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtPort;

  @NonNull
  public final EditText txtReceiverEmail;

  @NonNull
  public final EditText txtReceiverPhone;

  @NonNull
  public final EditText txtSMSMsg;

  @NonNull
  public final EditText txtSender;

  @NonNull
  public final EditText txtSubject;

  @NonNull
  public final EditText txtUserName;

  @NonNull
  public final View viewCaption1;

  @NonNull
  public final View viewCaption2;

  @NonNull
  public final View viewCaption3;

  /**
   * Arguments are positional, so their order must match the call in bind exactly. Several share a
   * type: Space, TextInputLayout, TextView and EditText all repeat. Swapping two arguments of the
   * same type would still compile and would bind the wrong widget to a field.
   */
  private ActivityNotifySettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button btnSave, @NonNull Spinner spHr,
      @NonNull Spinner spMin, @NonNull Spinner spSendSales, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull Space space4, @NonNull Space space5,
      @NonNull Space space6, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10,
      @NonNull TextInputLayout ti12, @NonNull TextInputLayout ti13, @NonNull TextInputLayout ti14,
      @NonNull TextInputLayout ti15, @NonNull TextInputLayout ti16, @NonNull TextInputLayout ti17,
      @NonNull TextInputLayout ti2, @NonNull TextInputLayout ti2222222,
      @NonNull TextView tvCaption1, @NonNull TextView tvCaption2, @NonNull TextView tvCaption3,
      @NonNull TextView tvHr, @NonNull TextView tvMin, @NonNull TextView tvSendSales,
      @NonNull TextView tvSetTime, @NonNull EditText txtEmailMsg, @NonNull EditText txtHost,
      @NonNull EditText txtPassword, @NonNull EditText txtPort, @NonNull EditText txtReceiverEmail,
      @NonNull EditText txtReceiverPhone, @NonNull EditText txtSMSMsg, @NonNull EditText txtSender,
      @NonNull EditText txtSubject, @NonNull EditText txtUserName, @NonNull View viewCaption1,
      @NonNull View viewCaption2, @NonNull View viewCaption3) {
    this.rootView = rootView;
    this.L1 = contentLayout;
    this.btnSave = btnSave;
    this.spHr = spHr;
    this.spMin = spMin;
    this.spSendSales = spSendSales;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.ti12 = ti12;
    this.ti13 = ti13;
    this.ti14 = ti14;
    this.ti15 = ti15;
    this.ti16 = ti16;
    this.ti17 = ti17;
    this.ti2 = ti2;
    this.ti2222222 = ti2222222;
    this.tvCaption1 = tvCaption1;
    this.tvCaption2 = tvCaption2;
    this.tvCaption3 = tvCaption3;
    this.tvHr = tvHr;
    this.tvMin = tvMin;
    this.tvSendSales = tvSendSales;
    this.tvSetTime = tvSetTime;
    this.txtEmailMsg = txtEmailMsg;
    this.txtHost = txtHost;
    this.txtPassword = txtPassword;
    this.txtPort = txtPort;
    this.txtReceiverEmail = txtReceiverEmail;
    this.txtReceiverPhone = txtReceiverPhone;
    this.txtSMSMsg = txtSMSMsg;
    this.txtSender = txtSender;
    this.txtSubject = txtSubject;
    this.txtUserName = txtUserName;
    this.viewCaption1 = viewCaption1;
    this.viewCaption2 = viewCaption2;
    this.viewCaption3 = viewCaption3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The root therefore gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. The false
    // flag leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_notify_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. A missing id then throws while the root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotifySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check breaks out of this labeled block and skips the return inside it. Control
    // reaches the exception code below only when some lookup came back null.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still holds the id that
      // failed. The message below relies on that.
      id = R.id.L1;
      // The lookup searches beneath rootView. Its result takes the type of the local variable, so
      // a view of a different class under this id fails with ClassCastException at the assignment
      // rather than returning null.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.spHr;
      Spinner spHr = ViewBindings.findChildViewById(rootView, id);
      if (spHr == null) {
        break missingId;
      }

      id = R.id.spMin;
      Spinner spMin = ViewBindings.findChildViewById(rootView, id);
      if (spMin == null) {
        break missingId;
      }

      id = R.id.spSendSales;
      Spinner spSendSales = ViewBindings.findChildViewById(rootView, id);
      if (spSendSales == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      Space space6 = ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      // The TextInputLayout lookups run in the same order as the fields are declared, not in
      // numeric order: ti2 and ti2222222 come after ti17.
      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti10;
      TextInputLayout ti10 = ViewBindings.findChildViewById(rootView, id);
      if (ti10 == null) {
        break missingId;
      }

      id = R.id.ti12;
      TextInputLayout ti12 = ViewBindings.findChildViewById(rootView, id);
      if (ti12 == null) {
        break missingId;
      }

      id = R.id.ti13;
      TextInputLayout ti13 = ViewBindings.findChildViewById(rootView, id);
      if (ti13 == null) {
        break missingId;
      }

      id = R.id.ti14;
      TextInputLayout ti14 = ViewBindings.findChildViewById(rootView, id);
      if (ti14 == null) {
        break missingId;
      }

      id = R.id.ti15;
      TextInputLayout ti15 = ViewBindings.findChildViewById(rootView, id);
      if (ti15 == null) {
        break missingId;
      }

      id = R.id.ti16;
      TextInputLayout ti16 = ViewBindings.findChildViewById(rootView, id);
      if (ti16 == null) {
        break missingId;
      }

      id = R.id.ti17;
      TextInputLayout ti17 = ViewBindings.findChildViewById(rootView, id);
      if (ti17 == null) {
        break missingId;
      }

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.ti2222222;
      TextInputLayout ti2222222 = ViewBindings.findChildViewById(rootView, id);
      if (ti2222222 == null) {
        break missingId;
      }

      id = R.id.tvCaption1;
      TextView tvCaption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption1 == null) {
        break missingId;
      }

      id = R.id.tvCaption2;
      TextView tvCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption2 == null) {
        break missingId;
      }

      id = R.id.tvCaption3;
      TextView tvCaption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption3 == null) {
        break missingId;
      }

      id = R.id.tvHr;
      TextView tvHr = ViewBindings.findChildViewById(rootView, id);
      if (tvHr == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvSendSales;
      TextView tvSendSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSales == null) {
        break missingId;
      }

      id = R.id.tvSetTime;
      TextView tvSetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTime == null) {
        break missingId;
      }

      // Each text field is required here in the same way. A layout that drops one of them stops
      // bind at that id, before any of the later ids are checked.
      id = R.id.txtEmailMsg;
      EditText txtEmailMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailMsg == null) {
        break missingId;
      }

      id = R.id.txtHost;
      EditText txtHost = ViewBindings.findChildViewById(rootView, id);
      if (txtHost == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPort;
      EditText txtPort = ViewBindings.findChildViewById(rootView, id);
      if (txtPort == null) {
        break missingId;
      }

      id = R.id.txtReceiverEmail;
      EditText txtReceiverEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiverEmail == null) {
        break missingId;
      }

      id = R.id.txtReceiverPhone;
      EditText txtReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiverPhone == null) {
        break missingId;
      }

      id = R.id.txtSMSMsg;
      EditText txtSMSMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtSMSMsg == null) {
        break missingId;
      }

      id = R.id.txtSender;
      EditText txtSender = ViewBindings.findChildViewById(rootView, id);
      if (txtSender == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      EditText txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.viewCaption1;
      View viewCaption1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption1 == null) {
        break missingId;
      }

      id = R.id.viewCaption2;
      View viewCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption2 == null) {
        break missingId;
      }

      id = R.id.viewCaption3;
      View viewCaption3 = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption3 == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup has passed. A root of another type
      // with all ids present therefore fails here with ClassCastException.
      return new ActivityNotifySettingsBinding((ScrollView) rootView, contentLayout, btnSave, spHr,
          spMin, spSendSales, space1, space2, space3, space4, space5, space6, ti1, ti10, ti12, ti13,
          ti14, ti15, ti16, ti17, ti2, ti2222222, tvCaption1, tvCaption2, tvCaption3, tvHr, tvMin,
          tvSendSales, tvSetTime, txtEmailMsg, txtHost, txtPassword, txtPort, txtReceiverEmail,
          txtReceiverPhone, txtSMSMsg, txtSender, txtSubject, txtUserName, viewCaption1, viewCaption2,
          viewCaption3);
    }
    // getResourceName turns the id into the package:type/entry form. For example, a missing
    // txtHost gives "<package>:id/txtHost", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates unchanged out of both inflate overloads, since they call bind
    // without catching anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
