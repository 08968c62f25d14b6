/*
 * Shows a horizontal strip of item views inside a panel of the activity, one view per string key,
 * and tracks one selected key. insertItem inflates the item layout and lets the subclass fill it
 * through onItemInserted. It then wires the view's click to select the key and call onItemClicked,
 * and records the view in two maps, key to view and view to key. Selecting an item turns the
 * previous one back to grey, colours the new one cyan and scrolls it into view. removeItem and
 * clear update both maps and the selection together.
 */
package ke.revision.kcpe.base.di;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ke.revision.kcpe.R;

public abstract class ItemListPanel
{
    private View root;

    private Activity activity;

    private int     itemLayoutId;

    /**
     * Kept in step with itemKeys: each insert and remove updates both maps, so each key maps to
     * one view and back.
     */
    private Map<String,ViewGroup> itemViews = new HashMap<String,ViewGroup>();

    private Map<ViewGroup,String> itemKeys  = new HashMap<ViewGroup,String>();

    private LinearLayout          itemsArea;

    /**
     * Faint translucent grey, alpha 64 of 255, painted on each item that is not selected.
     */
    private final int             unselectedColor = Color.argb(64, 200, 200, 200);

    private String                selectedKey;

    public ItemListPanel( Activity activity, int panelId, int itemLayoutId, String[] items )
    {
	this.activity = activity;
	this.itemLayoutId = itemLayoutId;

	// The panel must contain the items area, add button and scroller ids used in this class.
	root = activity.findViewById(panelId);
	itemsArea = root.findViewById(R.id.items_list_area);

	// Setup buttons
	ImageView addButton = root.findViewById(R.id.add_list_item_button);

	addButton.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick( View v )
	    {
		onAddClicked();
	    }
	});

	// Any onItemInserted calls made here run before the subclass constructor body.
	setItems(items);
    }

    private void selectClickedItem( View linearLayout )
    {
	String selectedKey = itemKeys.get(linearLayout);
	setSelectedKey(selectedKey);
    }

    public ViewGroup insertItem( int index, String key )
    {
	// A duplicate key returns the existing view; no second view is made and onItemInserted is not
	// called again.
	if( itemViews.containsKey(key) ) return itemViews.get(key);

	// Create the item view
	ViewGroup button = (ViewGroup) LayoutInflater.from(activity).inflate(itemLayoutId, null);
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	layoutParams.setMargins(10, 10, 10, 10);
	button.setLayoutParams(layoutParams);

	button.setBackgroundColor(unselectedColor);

	// Check to see if we are appending to the end.
	if( index == -1 ) index = itemViews.size();

	// Runs before the click listener, tag and maps are set up, while the view is not yet attached.
	onItemInserted(key, button, index);

	// When this button is selected, we'll select the key.
	button.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick( View vw )
	    {
		selectClickedItem(vw);
		// Selection happens first, so onItemClicked already sees the new key from getSelectedKey.
		onItemClicked(itemKeys.get(vw), (LinearLayout) vw);
	    }
	});

	button.setTag(key);
	itemsArea.addView(button);

	// Remember the item-link in a map, so we can find it later.
	itemViews.put(key, button);
	itemKeys.put(button, key);

	return button;
    }

    public ViewGroup addItem( String key )
    {
	return insertItem(-1, key);
    }

    public void clear()
    {
	itemsArea.removeAllViews();
	itemViews.clear();
	itemKeys.clear();
	// Set directly rather than through setSelectedKey, because the views it would recolour are
	// already gone.
	selectedKey = null;
    }

    public ViewGroup getItemView( String key )
    {
	return itemViews.get(key);
    }

    public String getSelectedKey()
    {
	return selectedKey;
    }

    public boolean hasSelection()
    {
	return selectedKey != null;
    }

    protected abstract void onItemClicked( String key, ViewGroup viewGroup );

    protected void onAddClicked()
    {
    }

    public void setItems( String[] items )
    {
	// Load items
	if( items != null )
	{
	    // Keys already present are skipped by insertItem, so calling this again only adds new
	    // keys.
	    for( int i = 0; i < items.length; i++ )
		insertItem(i, items[i]);
	}
    }

    protected abstract void onItemInserted( String key, ViewGroup viewGroup, int index );

    public void removeItem( String key )
    {
	if( !itemViews.containsKey(key) ) return;

	ViewGroup item = itemViews.get(key);
	itemsArea.removeView(item);
	itemKeys.remove(item);
	itemViews.remove(key);

	// Its view is already out of itemViews, so this clears the selection without recolouring
	// anything.
	if( key.equals(selectedKey) ) setSelectedKey(null);
    }

    public void setChildBackground( View item, int i, int backgroundColor )
    {
	item.findViewById(i).setBackgroundColor(backgroundColor);
    }

    public void setChildText( View item, int i, String text )
    {
	((TextView) item.findViewById(i)).setText(text);
    }

    public void setSelectedKey( String key )
    {
	if( selectedKey != null )
	{
	    View itemView = itemViews.get(selectedKey);
	    if( itemView != null ) itemView.setBackgroundColor(unselectedColor);
	}

	selectedKey = key;

	if( selectedKey != null )
	{

	    // Scroll so that this item is visible.
	    HorizontalScrollView itemListScroller = root.findViewById(R.id.horz_list_scroller);
	    View view = itemViews.get(selectedKey);
	    // A key with no view is still stored as selected, but nothing is highlighted or scrolled.
	    if( view != null )
	    {
		view.setBackgroundColor(Color.CYAN);
		itemListScroller.requestChildFocus(view, view);
	    }
	}
    }

    public void setAddButtonVisible( boolean visible )
    {
	View btn = root.findViewById(R.id.add_list_item_button);
	// GONE rather than INVISIBLE, so the hidden button takes no space.
	btn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
