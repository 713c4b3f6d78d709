/*
 * Gives an activity typed, ready-made references to every view in the stock item layout, so it
 * never looks views up by id itself. Callers start with either inflate overload, which inflates
 * R.layout.activity_stockitem, optionally adds it to a parent and hands the root to bind. bind
 * then finds each view under that root by id, stops at the first one that is absent, and passes
 * all of them to the private constructor. Every reference is final and set exactly once, so an
 * instance is fixed to the view objects found when bind ran. Every view held here is required:
 * bind has no optional path, so a layout missing any of these ids cannot be bound at all.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * getRoot narrows the ViewBinding return type to ScrollView, which is sound because bind casts the
 * root to ScrollView before constructing an instance.
 */
public final class ActivityStockitemBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the same view object that bind received, not a copy or a
   * new wrapper.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is assigned once in the constructor and never reassigned, so callers
   * may cache it; the non-null annotation holds because bind refuses to construct an instance
   * while any lookup returned null.
   */
  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final LinearLayout L2;

  @NonNull
  public final LinearLayout L3;

  @NonNull
  public final LinearLayout L4;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final LinearLayout L6;

  @NonNull
  public final LinearLayout L7;

  @NonNull
  public final LinearLayout LItemCode;

  /**
   * Unlike the other fields this holds a ToolBarBBinding rather than a view: bind wraps the view
   * found under R.id.actionview with ToolBarBBinding.bind, so that view is reached through this
   * object and not through a View field here.
   */
  @NonNull
  public final ToolBarBBinding actionview;

  @NonNull
  public final Button btnImcomplete;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final ImageView imageView;

  /**
   * Only the spinner views are held; this class sets no adapter, selection or listener on them.
   */
  @NonNull
  public final Spinner spBrand;

  @NonNull
  public final Spinner spGroup;

  @NonNull
  public final Spinner spImcomplete;

  @NonNull
  public final Spinner spItemType;

  @NonNull
  public final Spinner spOpeningLocation;

  @NonNull
  public final Spinner spSubGroup;

  @NonNull
  public final Spinner spSupplier;

  /**
   * Although these add no behavior through this class, bind still treats each as required, so
   * deleting one from the layout makes every bind of this layout throw.
   */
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

  /**
   * Each TextInputLayout is looked up by its own id directly under the root, independently of the
   * EditText fields below, so nothing in this class ties a given layout to a given text field.
   */
  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextInputLayout ti11;

  @NonNull
  public final TextInputLayout ti110;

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
  public final TextInputLayout ti18;

  @NonNull
  public final TextInputLayout ti19;

  @NonNull
  public final TextInputLayout ti20;

  @NonNull
  public final TextInputLayout ti21;

  @NonNull
  public final TextInputLayout ti25;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextInputLayout ti5;

  @NonNull
  public final TextInputLayout ti7;

  @NonNull
  public final TextInputLayout ti8;

  @NonNull
  public final TextInputLayout ti9;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCompulsory;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvImcomplete2;

  @NonNull
  public final TextView tvIncomplete;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvOpenInfo;

  @NonNull
  public final TextView tvOpeningLocation;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvOtherPrices;

  @NonNull
  public final TextView tvSubGroup;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvUPC;

  /**
   * Only references are held; no text is read, cached or validated here, so any value a caller
   * reads comes from the view at that moment.
   */
  @NonNull
  public final EditText txtAltOpenQty;

  @NonNull
  public final EditText txtAltPrice;

  @NonNull
  public final EditText txtAltUOM;

  @NonNull
  public final EditText txtBulkPrice;

  @NonNull
  public final EditText txtBulkQty;

  @NonNull
  public final EditText txtBulkRetailFactor;

  @NonNull
  public final EditText txtColour;

  @NonNull
  public final EditText txtCost;

  @NonNull
  public final EditText txtDanger;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtDiscRate;

  @NonNull
  public final EditText txtExpDate;

  @NonNull
  public final EditText txtItemCode;

  @NonNull
  public final EditText txtManDate;

  @NonNull
  public final EditText txtMaximum;

  @NonNull
  public final EditText txtOpenQty;

  @NonNull
  public final EditText txtPrice;

  @NonNull
  public final EditText txtReorder;

  @NonNull
  public final EditText txtReserve;

  @NonNull
  public final EditText txtSize;

  @NonNull
  public final EditText txtUnit;

  /**
   * Typed as plain View, so callers get only View methods without a cast, and the lookups in bind
   * cannot fail on a class mismatch for these ids, only on absence.
   */
  @NonNull
  public final View viewCompulsory;

  @NonNull
  public final View viewIncomplete;

  @NonNull
  public final View viewOpenInfo;

  @NonNull
  public final View viewOptional;

  /**
   * Private so that bind is the only way to build an instance, which is what makes every argument
   * non-null. The parameter order must match the argument list at the end of bind position for
   * position; many neighbouring parameters share a type, so swapping two of them still compiles
   * and silently binds fields to the wrong views.
   */
  private ActivityStockitemBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L1,
      @NonNull LinearLayout L2, @NonNull LinearLayout L3, @NonNull LinearLayout L4,
      @NonNull LinearLayout L5, @NonNull LinearLayout L6, @NonNull LinearLayout L7,
      @NonNull LinearLayout LItemCode, @NonNull ToolBarBBinding actionview,
      @NonNull Button btnImcomplete, @NonNull Button btnNew, @NonNull ImageView imageView,
      @NonNull Spinner spBrand, @NonNull Spinner spGroup, @NonNull Spinner spImcomplete,
      @NonNull Spinner spItemType, @NonNull Spinner spOpeningLocation,
      @NonNull Spinner spSubGroup, @NonNull Spinner spSupplier, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull Space space4, @NonNull Space space5,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10, @NonNull TextInputLayout ti11,
      @NonNull TextInputLayout ti110, @NonNull TextInputLayout ti12, @NonNull TextInputLayout ti13,
      @NonNull TextInputLayout ti14, @NonNull TextInputLayout ti15, @NonNull TextInputLayout ti16,
      @NonNull TextInputLayout ti17, @NonNull TextInputLayout ti18, @NonNull TextInputLayout ti19,
      @NonNull TextInputLayout ti20, @NonNull TextInputLayout ti21, @NonNull TextInputLayout ti25,
      @NonNull TextInputLayout ti3, @NonNull TextInputLayout ti4, @NonNull TextInputLayout ti5,
      @NonNull TextInputLayout ti7, @NonNull TextInputLayout ti8, @NonNull TextInputLayout ti9,
      @NonNull TextView tvBrand, @NonNull TextView tvCompulsory, @NonNull TextView tvGroup,
      @NonNull TextView tvImcomplete2, @NonNull TextView tvIncomplete,
      @NonNull TextView tvItemType, @NonNull TextView tvOpenInfo,
      @NonNull TextView tvOpeningLocation, @NonNull TextView tvOptional,
      @NonNull TextView tvOtherPrices, @NonNull TextView tvSubGroup,
      @NonNull TextView tvSupplier, @NonNull TextView tvSupplierName, @NonNull TextView tvUPC,
      @NonNull EditText txtAltOpenQty, @NonNull EditText txtAltPrice,
      @NonNull EditText txtAltUOM, @NonNull EditText txtBulkPrice, @NonNull EditText txtBulkQty,
      @NonNull EditText txtBulkRetailFactor, @NonNull EditText txtColour, @NonNull EditText txtCost,
      @NonNull EditText txtDanger, @NonNull EditText txtDesc, @NonNull EditText txtDiscRate,
      @NonNull EditText txtExpDate, @NonNull EditText txtItemCode, @NonNull EditText txtManDate,
      @NonNull EditText txtMaximum, @NonNull EditText txtOpenQty, @NonNull EditText txtPrice,
      @NonNull EditText txtReorder, @NonNull EditText txtReserve, @NonNull EditText txtSize,
      @NonNull EditText txtUnit, @NonNull View viewCompulsory, @NonNull View viewIncomplete,
      @NonNull View viewOpenInfo, @NonNull View viewOptional) {
    // Plain field assignment in the same order as the parameters; adding a view means adding a
    // field, a parameter, an assignment here, a lookup in bind and an argument in the matching
    // position.
    this.rootView = rootView;
    this.L1 = L1;
    this.L2 = L2;
    this.L3 = L3;
    this.L4 = L4;
    this.L5 = L5;
    this.L6 = L6;
    this.L7 = L7;
    this.LItemCode = LItemCode;
    this.actionview = actionview;
    this.btnImcomplete = btnImcomplete;
    this.btnNew = btnNew;
    this.imageView = imageView;
    this.spBrand = spBrand;
    this.spGroup = spGroup;
    this.spImcomplete = spImcomplete;
    this.spItemType = spItemType;
    this.spOpeningLocation = spOpeningLocation;
    this.spSubGroup = spSubGroup;
    this.spSupplier = spSupplier;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.ti11 = ti11;
    this.ti110 = ti110;
    this.ti12 = ti12;
    this.ti13 = ti13;
    this.ti14 = ti14;
    this.ti15 = ti15;
    this.ti16 = ti16;
    this.ti17 = ti17;
    this.ti18 = ti18;
    this.ti19 = ti19;
    this.ti20 = ti20;
    this.ti21 = ti21;
    this.ti25 = ti25;
    this.ti3 = ti3;
    this.ti4 = ti4;
    this.ti5 = ti5;
    this.ti7 = ti7;
    this.ti8 = ti8;
    this.ti9 = ti9;
    this.tvBrand = tvBrand;
    this.tvCompulsory = tvCompulsory;
    this.tvGroup = tvGroup;
    this.tvImcomplete2 = tvImcomplete2;
    this.tvIncomplete = tvIncomplete;
    this.tvItemType = tvItemType;
    this.tvOpenInfo = tvOpenInfo;
    this.tvOpeningLocation = tvOpeningLocation;
    this.tvOptional = tvOptional;
    this.tvOtherPrices = tvOtherPrices;
    this.tvSubGroup = tvSubGroup;
    this.tvSupplier = tvSupplier;
    this.tvSupplierName = tvSupplierName;
    this.tvUPC = tvUPC;
    this.txtAltOpenQty = txtAltOpenQty;
    this.txtAltPrice = txtAltPrice;
    this.txtAltUOM = txtAltUOM;
    this.txtBulkPrice = txtBulkPrice;
    this.txtBulkQty = txtBulkQty;
    this.txtBulkRetailFactor = txtBulkRetailFactor;
    this.txtColour = txtColour;
    this.txtCost = txtCost;
    this.txtDanger = txtDanger;
    this.txtDesc = txtDesc;
    this.txtDiscRate = txtDiscRate;
    this.txtExpDate = txtExpDate;
    this.txtItemCode = txtItemCode;
    this.txtManDate = txtManDate;
    this.txtMaximum = txtMaximum;
    this.txtOpenQty = txtOpenQty;
    this.txtPrice = txtPrice;
    this.txtReorder = txtReorder;
    this.txtReserve = txtReserve;
    this.txtSize = txtSize;
    this.txtUnit = txtUnit;
    this.viewCompulsory = viewCompulsory;
    this.viewIncomplete = viewIncomplete;
    this.viewOpenInfo = viewOpenInfo;
    this.viewOptional = viewOptional;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root passed to bind, which inflate does not attach to any parent unless
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ActivityStockitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so layout
    // attributes on the layout's root element are not applied until the returned root is added to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, because LayoutInflater
    // returns the parent instead of the inflated layout when it attaches; bind would then search
    // and cast the parent. Passing parent still lets the inflater build layout parameters for the
    // root from it.
    View root = inflater.inflate(R.layout.activity_stockitem, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any lookup is done.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to the parent at this point, so if bind throws for a missing view
    // the root stays attached and no binding is returned.
    return bind(root);
  }

  /**
   * rootView must be the layout's root and a ScrollView; lookups search its descendants. A root of
   * another class passes every lookup and then fails with a ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityStockitemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block has two exits: the success path returns from inside it, so the code after
    // the block runs only when some lookup breaks out, and id then still holds the id that failed.
    missingId: {
      // The order of these lookups decides which id is reported: if both spBrand and txtUnit were
      // absent, the message would name spBrand, because it is checked first and the search stops
      // there.
      id = R.id.L1;
      // findChildViewById returns an unchecked generic type, so if a view with this id exists but
      // is not a LinearLayout the assignment throws a ClassCastException instead of the
      // missing-view exception; the same holds for every typed lookup below.
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.L2;
      LinearLayout L2 = ViewBindings.findChildViewById(rootView, id);
      if (L2 == null) {
        break missingId;
      }

      id = R.id.L3;
      LinearLayout L3 = ViewBindings.findChildViewById(rootView, id);
      if (L3 == null) {
        break missingId;
      }

      id = R.id.L4;
      LinearLayout L4 = ViewBindings.findChildViewById(rootView, id);
      if (L4 == null) {
        break missingId;
      }

      id = R.id.L5;
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.L6;
      LinearLayout L6 = ViewBindings.findChildViewById(rootView, id);
      if (L6 == null) {
        break missingId;
      }

      id = R.id.L7;
      LinearLayout L7 = ViewBindings.findChildViewById(rootView, id);
      if (L7 == null) {
        break missingId;
      }

      id = R.id.LItemCode;
      LinearLayout LItemCode = ViewBindings.findChildViewById(rootView, id);
      if (LItemCode == null) {
        break missingId;
      }

      id = R.id.actionview;
      // Found as a plain View because it is not stored directly; the null check must come first,
      // since the wrapping call below is passed this view.
      View actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }
      // Anything ToolBarBBinding.bind throws is not caught here and propagates as is, bypassing
      // the missing-view message below; a failure there also aborts every lookup after this point.
      ToolBarBBinding binding_actionview = ToolBarBBinding.bind(actionview);

      id = R.id.btnImcomplete;
      Button btnImcomplete = ViewBindings.findChildViewById(rootView, id);
      if (btnImcomplete == null) {
        break missingId;
      }

      id = R.id.btnNew;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spBrand;
      Spinner spBrand = ViewBindings.findChildViewById(rootView, id);
      if (spBrand == null) {
        break missingId;
      }

      id = R.id.spGroup;
      Spinner spGroup = ViewBindings.findChildViewById(rootView, id);
      if (spGroup == null) {
        break missingId;
      }

      id = R.id.spImcomplete;
      Spinner spImcomplete = ViewBindings.findChildViewById(rootView, id);
      if (spImcomplete == null) {
        break missingId;
      }

      id = R.id.spItemType;
      Spinner spItemType = ViewBindings.findChildViewById(rootView, id);
      if (spItemType == null) {
        break missingId;
      }

      id = R.id.spOpeningLocation;
      Spinner spOpeningLocation = ViewBindings.findChildViewById(rootView, id);
      if (spOpeningLocation == null) {
        break missingId;
      }

      id = R.id.spSubGroup;
      Spinner spSubGroup = ViewBindings.findChildViewById(rootView, id);
      if (spSubGroup == null) {
        break missingId;
      }

      id = R.id.spSupplier;
      Spinner spSupplier = ViewBindings.findChildViewById(rootView, id);
      if (spSupplier == null) {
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

      id = R.id.ti11;
      TextInputLayout ti11 = ViewBindings.findChildViewById(rootView, id);
      if (ti11 == null) {
        break missingId;
      }

      // The lookups follow the lexical order of the field names, so ti110 is checked before ti12
      // and ti3 only after ti25; this order, not the numeric one, decides which missing id is
      // reported.
      id = R.id.ti110;
      TextInputLayout ti110 = ViewBindings.findChildViewById(rootView, id);
      if (ti110 == null) {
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

      id = R.id.ti18;
      TextInputLayout ti18 = ViewBindings.findChildViewById(rootView, id);
      if (ti18 == null) {
        break missingId;
      }

      id = R.id.ti19;
      TextInputLayout ti19 = ViewBindings.findChildViewById(rootView, id);
      if (ti19 == null) {
        break missingId;
      }

      id = R.id.ti20;
      TextInputLayout ti20 = ViewBindings.findChildViewById(rootView, id);
      if (ti20 == null) {
        break missingId;
      }

      id = R.id.ti21;
      TextInputLayout ti21 = ViewBindings.findChildViewById(rootView, id);
      if (ti21 == null) {
        break missingId;
      }

      id = R.id.ti25;
      TextInputLayout ti25 = ViewBindings.findChildViewById(rootView, id);
      if (ti25 == null) {
        break missingId;
      }

      id = R.id.ti3;
      TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
      if (ti3 == null) {
        break missingId;
      }

      id = R.id.ti4;
      TextInputLayout ti4 = ViewBindings.findChildViewById(rootView, id);
      if (ti4 == null) {
        break missingId;
      }

      id = R.id.ti5;
      TextInputLayout ti5 = ViewBindings.findChildViewById(rootView, id);
      if (ti5 == null) {
        break missingId;
      }

      id = R.id.ti7;
      TextInputLayout ti7 = ViewBindings.findChildViewById(rootView, id);
      if (ti7 == null) {
        break missingId;
      }

      id = R.id.ti8;
      TextInputLayout ti8 = ViewBindings.findChildViewById(rootView, id);
      if (ti8 == null) {
        break missingId;
      }

      id = R.id.ti9;
      TextInputLayout ti9 = ViewBindings.findChildViewById(rootView, id);
      if (ti9 == null) {
        break missingId;
      }

      // From here the lookups are TextViews; a failure in any earlier group stops the search
      // before these ids are checked at all.
      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvCompulsory;
      TextView tvCompulsory = ViewBindings.findChildViewById(rootView, id);
      if (tvCompulsory == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvImcomplete2;
      TextView tvImcomplete2 = ViewBindings.findChildViewById(rootView, id);
      if (tvImcomplete2 == null) {
        break missingId;
      }

      id = R.id.tvIncomplete;
      TextView tvIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomplete == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tvOpenInfo;
      TextView tvOpenInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenInfo == null) {
        break missingId;
      }

      id = R.id.tvOpeningLocation;
      TextView tvOpeningLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningLocation == null) {
        break missingId;
      }

      id = R.id.tvOptional;
      TextView tvOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvOptional == null) {
        break missingId;
      }

      id = R.id.tvOtherPrices;
      TextView tvOtherPrices = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPrices == null) {
        break missingId;
      }

      id = R.id.tvSubGroup;
      TextView tvSubGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSubGroup == null) {
        break missingId;
      }

      id = R.id.tvSupplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.tvSupplierName;
      TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tvUPC;
      TextView tvUPC = ViewBindings.findChildViewById(rootView, id);
      if (tvUPC == null) {
        break missingId;
      }

      // EditText lookups; an id present under the root with a non-EditText view here fails by cast
      // at the assignment, as described above, rather than by null.
      id = R.id.txtAltOpenQty;
      EditText txtAltOpenQty = ViewBindings.findChildViewById(rootView, id);
      if (txtAltOpenQty == null) {
        break missingId;
      }

      id = R.id.txtAltPrice;
      EditText txtAltPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAltPrice == null) {
        break missingId;
      }

      id = R.id.txtAltUOM;
      EditText txtAltUOM = ViewBindings.findChildViewById(rootView, id);
      if (txtAltUOM == null) {
        break missingId;
      }

      id = R.id.txtBulkPrice;
      EditText txtBulkPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBulkPrice == null) {
        break missingId;
      }

      id = R.id.txtBulkQty;
      EditText txtBulkQty = ViewBindings.findChildViewById(rootView, id);
      if (txtBulkQty == null) {
        break missingId;
      }

      id = R.id.txtBulkRetailFactor;
      EditText txtBulkRetailFactor = ViewBindings.findChildViewById(rootView, id);
      if (txtBulkRetailFactor == null) {
        break missingId;
      }

      id = R.id.txtColour;
      EditText txtColour = ViewBindings.findChildViewById(rootView, id);
      if (txtColour == null) {
        break missingId;
      }

      id = R.id.txtCost;
      EditText txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtDanger;
      EditText txtDanger = ViewBindings.findChildViewById(rootView, id);
      if (txtDanger == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDiscRate;
      EditText txtDiscRate = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscRate == null) {
        break missingId;
      }

      id = R.id.txtExpDate;
      EditText txtExpDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpDate == null) {
        break missingId;
      }

      id = R.id.txtItemCode;
      EditText txtItemCode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCode == null) {
        break missingId;
      }

      id = R.id.txtManDate;
      EditText txtManDate = ViewBindings.findChildViewById(rootView, id);
      if (txtManDate == null) {
        break missingId;
      }

      id = R.id.txtMaximum;
      EditText txtMaximum = ViewBindings.findChildViewById(rootView, id);
      if (txtMaximum == null) {
        break missingId;
      }

      id = R.id.txtOpenQty;
      EditText txtOpenQty = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenQty == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      EditText txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtReorder;
      EditText txtReorder = ViewBindings.findChildViewById(rootView, id);
      if (txtReorder == null) {
        break missingId;
      }

      id = R.id.txtReserve;
      EditText txtReserve = ViewBindings.findChildViewById(rootView, id);
      if (txtReserve == null) {
        break missingId;
      }

      id = R.id.txtSize;
      EditText txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      EditText txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // These four are fetched as plain View, so any view class with these ids is accepted and
      // only absence can stop the bind.
      id = R.id.viewCompulsory;
      View viewCompulsory = ViewBindings.findChildViewById(rootView, id);
      if (viewCompulsory == null) {
        break missingId;
      }

      id = R.id.viewIncomplete;
      View viewIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (viewIncomplete == null) {
        break missingId;
      }

      id = R.id.viewOpenInfo;
      View viewOpenInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOpenInfo == null) {
        break missingId;
      }

      // Last lookup; reaching past this check means every required view was found, so the
      // constructor call below receives no null argument.
      id = R.id.viewOptional;
      View viewOptional = ViewBindings.findChildViewById(rootView, id);
      if (viewOptional == null) {
        break missingId;
      }

      // The root is cast here rather than checked as a lookup, so a non-ScrollView root is
      // detected only after every child lookup has succeeded; the arguments must stay in the
      // constructor's parameter order.
      return new ActivityStockitemBinding((ScrollView) rootView, L1, L2, L3, L4, L5, L6, L7,
          LItemCode, binding_actionview, btnImcomplete, btnNew, imageView, spBrand, spGroup,
          spImcomplete, spItemType, spOpeningLocation, spSubGroup, spSupplier, space1, space2,
          space3, space4, space5, ti1, ti10, ti11, ti110, ti12, ti13, ti14, ti15, ti16, ti17, ti18,
          ti19, ti20, ti21, ti25, ti3, ti4, ti5, ti7, ti8, ti9, tvBrand, tvCompulsory, tvGroup,
          tvImcomplete2, tvIncomplete, tvItemType, tvOpenInfo, tvOpeningLocation, tvOptional,
          tvOtherPrices, tvSubGroup, tvSupplier, tvSupplierName, tvUPC, txtAltOpenQty, txtAltPrice,
          txtAltUOM, txtBulkPrice, txtBulkQty, txtBulkRetailFactor, txtColour, txtCost, txtDanger,
          txtDesc, txtDiscRate, txtExpDate, txtItemCode, txtManDate, txtMaximum, txtOpenQty,
          txtPrice, txtReorder, txtReserve, txtSize, txtUnit, viewCompulsory, viewIncomplete,
          viewOpenInfo, viewOptional);
    }
    // Converts the failing numeric id back to its full resource name for the message; for example,
    // a missing tvUPC produces a name of the form <package>:id/tvUPC, which says which view to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of bind and inflate are
    // not forced to handle it and the caller's setup fails immediately when the layout does not
    // match this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
