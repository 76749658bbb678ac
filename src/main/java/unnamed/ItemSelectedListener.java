package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.lorrobex.app.User.LabelListSelectFragment;

/**
 * Ecouteur d'évènement pour la sélection dans une liste
 * (spinner)
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * kind picks the target type: 0 is a DropDownPopup, 1 is a SearchView, anything else is a
     * LabelListSelectFragment. A mismatched target fails on the cast.
     */
    public final int kind;
    public final Object target;

  /**
   * Creates a new instance of the ItemSelectedListener class.
   *
   * @param kind        The kind of the ItemSelectedListener being created.
   * @param handle      The object the selection is forwarded to.
   */
  public ItemSelectedListener(int kind, Object handle) {
    this.kind = kind;
    this.target = handle;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    switch (this.kind) {
      case 0:
        // INVALID_POSITION leaves the list selection state as it is.
        if (position != AdapterView.INVALID_POSITION) {
          StateView stateView = ((DropDownPopup) this.target).listView;
          if (stateView != null) {
            stateView.setListSelectionHidden(false);
          }
        }
        break;
      case 1: {
        // As SearchView does for a selected suggestion: its text goes to the query field,
        // without submitting it.
        SearchView searchView = (SearchView) this.target;
        Cursor cursor = searchView.getSuggestionsAdapter() == null ? null : searchView.getSuggestionsAdapter().getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
          CharSequence query = searchView.getSuggestionsAdapter().convertToString(cursor);
          if (query != null) {
            searchView.setQuery(query, false);
          }
        }
        break;
      }
      default:
        LabelListSelectFragment that = (LabelListSelectFragment) this.target;
        // position indexes the language array directly, so the spinner entries must be in the same
        // order.
        that.language = AesUtils.getLanguages(that.requireContext())[position];
        break;
    }
  }

  @Override
  public final void onNothingSelected(AdapterView adapterView) {
  }
}
