/*
 * Builds and positions a popup that lists action items beside an anchor view. The constructor
 * inflates a horizontal or vertical layout through initLayout. addAction then inflates one row per
 * item into the tracks container, each row carrying a click listener with its position and id.
 * showAt measures the content, places the popup above or below the anchor depending on the free
 * space, then sets the arrow and animation and shows the window. onDismiss forwards to the dismiss
 * listener only while dismissedByAction is false, which showAt resets on each showing.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of {@link ActionItem}s, (optionally) dismissing ActionPopup (default) 
 * after an user clicks one of {@link ActionItem}s. An application can specify action listeners to bind into 
 * the items.
 */
public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener {
	
	private LayoutInflater inflater;
	private List items = new ArrayList();
	private View rootView;
	private ViewGroup tracks;
	private ImageView arrowDown;
	private ImageView arrowUp;
	private ScrollView scroller;
	
	private int orientation;
	
	/**
	 * Next child index in tracks for addAction; it advances once per item and once per separator,
	 * so with orientation 0 the third item goes in at index 4 (item, separator, item, separator,
	 * item).
	 */
	private int insertIndex;
	/**
	 * Zero means not yet measured; showAt fills it from the first measurement and reuses that
	 * width on later showings instead of measuring again.
	 */
	private int popupWidth = 0;
	private int animationMode;
	/**
	 * Count of added items, used as the position given to each row's click listener and to skip
	 * the separator before the first horizontal item.
	 */
	private int itemCount;
	OnActionSelectedListener listener;
	private OnActionDismissListener dismissListener;
	
	/**
	 * Cleared by showAt; while it is true, onDismiss skips the dismiss listener.
	 */
	boolean dismissedByAction;

	/**
	 * Shows the arrow matching whichArrow and hides the other, setting the left margin so the
	 * shown arrow's centre sits at requestedX; the width is taken from arrowUp for both, e.g.
	 * requestedX 100 with a 20px arrow gives margin 90.
	 */
	private void positionArrow(int whichArrow, int requestedX) {
		View showArrow = (whichArrow == IdResources.arrow_up) ? arrowUp : arrowDown;
		final View hideArrow = (whichArrow == IdResources.arrow_up) ? arrowDown : arrowUp;
		final int arrowWidth = arrowUp.getMeasuredWidth();
		showArrow.setVisibility(View.VISIBLE);
		((ViewGroup.MarginLayoutParams)showArrow.getLayoutParams()).leftMargin = requestedX - arrowWidth / 2;
		hideArrow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Chooses the window animation from animationMode and whether the popup sits above the anchor;
	 * modes other than 1 to 5 leave the style unchanged.
	 */
	private void applyAnimation(int screenWidth, int popupRequestX, boolean isUp) {
		final int smartPopupRequestX = popupRequestX - (arrowUp.getMeasuredWidth() / 2);
		switch(animationMode) {
		case 1:
			popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Left : ResourceIds.Animations_PopDownMenu_Left));
			break;
		case 2:
			popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Right : ResourceIds.Animations_PopDownMenu_Right));
			break;
		case 3:
			popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Center : ResourceIds.Animations_PopDownMenu_Center));
			break;
		case 4:
			popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Reflect : ResourceIds.Animations_PopDownMenu_Reflect));
			break;
		case 5:
			// Mode 5 compares the arrow's left edge with screen quarters: on a 1080px screen the
			// quarter is 270, so x up to 270 is left, 271 to 809 is centre, and 810 or more is
			// right.
			if (smartPopupRequestX <= screenWidth/4) {
				popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Left : ResourceIds.Animations_PopDownMenu_Left));
	        } else if (smartPopupRequestX > screenWidth/4 && smartPopupRequestX < (screenWidth/4)*3){
	        	popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Center : ResourceIds.Animations_PopDownMenu_Center));
	        } else {
	        	popupWindow.setAnimationStyle((isUp ? ResourceIds.Animations_PopUpMenu_Right : ResourceIds.Animations_PopDownMenu_Right));
	        }
			break;
		}
	}
	
	public ActionPopup(Context context, int orientation) {
		super(context);
		this.orientation = orientation;
		inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		
		// Orientation 0 selects the horizontal layouts here and in addAction; any other value is
		// vertical.
		if (this.orientation == 0) {
			this.initLayout(LayoutIds.popup_horizontal);
		} else {
			this.initLayout(LayoutIds.popup_vertical);
		}
		
		animationMode = 3;	//Set popup to fade from center.
		itemCount = 0;
	}
	
	/**
	 * Get the Action Item at the specified position
	 * @param position item position
	 * @return ActionItem
	 */
	public ActionItem getAction(int position) {
		// The position follows insertion order into items, not the child index in tracks, which
		// also holds separators.
		return (ActionItem) items.get(position);
	}
	
	/**
	 * Adds new action item
	 * @param action
	 */
	public void addAction(ActionItem action) {
		items.add(action);
		RelativeLayout.LayoutParams separatorParams;
		View horizSeparator;
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		View actionItem;
		if (this.orientation == 0) {
			actionItem = inflater.inflate(LayoutIds.action_item_horizontal, null);
		} else {
			actionItem = inflater.inflate(LayoutIds.action_item_vertical, null);
		}
		
		ImageView img = (ImageView) actionItem.findViewById(IdResources.iv_icon);
		TextView text = (TextView) actionItem.findViewById(IdResources.tv_title);
		
		// A missing icon or title is set to GONE so that view takes no space in the row.
		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}
		
		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}
		
		// Position and id are captured now, so the listener reports the position the item had when
		// it was added.
		final int pos = itemCount;
		final int actionId = action.getId();
		actionItem.setOnClickListener(new ActionClickListener(this, pos, actionId));
		actionItem.setFocusable(true);
		actionItem.setClickable(true);
		
		// Horizontal layouts get a separator before every item except the first, inserted just
		// ahead of it.
		if (orientation == 0 && itemCount != 0) {
			horizSeparator = inflater.inflate(LayoutIds.horiz_separator, null);
			separatorParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.FILL_PARENT
			);
			horizSeparator.setLayoutParams(separatorParams);
			horizSeparator.setPadding(0, 0, 0, 0);
			tracks.addView(horizSeparator, insertIndex);
			insertIndex++;
		}
		
		tracks.addView(actionItem, insertIndex);
		itemCount++;
		insertIndex++;
	}
	
	/**
	 * Listener for item click
	 * @param listener
	 */
	public void setOnActionListener(OnActionSelectedListener listener) {
		this.listener = listener;
	}
	
	public void setDismissListener(OnActionDismissListener dismissListener) {
		// Passes this object, whose onDismiss decides whether to forward to dismissListener.
		this.setOnDismissListener(this);
		this.dismissListener = dismissListener;
	}
	
	/**
	 * Must run before addAction or showAt, since they use the tracks, arrows, scroller and
	 * rootView found here.
	 */
	public void initLayout(int resource) {
		rootView = (ViewGroup)inflater.inflate(resource, null);
		tracks = (ViewGroup)rootView.findViewById(IdResources.tracks);
		
		arrowDown = (ImageView)rootView.findViewById(IdResources.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(IdResources.arrow_up);
		
		scroller = (ScrollView)rootView.findViewById(IdResources.scroller);
		
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(rootView);
	}
	
	@Override
	public void onDismiss() {
		if (!dismissedByAction) {
			if (this.dismissListener != null) {
				this.dismissListener.onDismissed();
			}
		}
	}

	/**
	 * Shows the popup next to the given view.
	 * @param pivot
	 */
	public void showAt(View pivot) {
		show();
		// Reset on each showing so that, until something sets it again, a dismissal reaches the
		// dismiss listener.
		dismissedByAction = false;
		final int[] location = new int[2];
		
		pivot.getLocationOnScreen(location);
        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + pivot.getWidth(), location[1]
                        + pivot.getHeight());
        // Measure the content to get the popup's size.
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int rootHeight = rootView.getMeasuredHeight();
        if (popupWidth == 0) {
        	popupWidth = rootView.getMeasuredWidth();
        }
        
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        
        // Position of x, y, around the "popup pivot";
        int xPos, yPos, arrowPos;
        
        // If popup if about to get off the right application window edge, shift the popup to the left
        // and migrate the arrow also
        if ((anchorRect.left + popupWidth) > screenWidth) {
        	// Aligns the popup's right edge with the anchor's, clamped at 0; e.g. screen 1080,
        	// anchor left 900 and width 100, popup 300 gives x 700 and arrow at 950 minus 700,
        	// which is 250.
        	xPos = anchorRect.left - (popupWidth - pivot.getWidth());
        	xPos = (xPos < 0) ? 0 : xPos;
        	arrowPos = anchorRect.centerX() - xPos;
        } else {
        	// A pivot wider than the popup centres the popup on it; otherwise the popup starts at
        	// the pivot's left edge.
        	if (pivot.getWidth() > popupWidth) {
        		xPos = anchorRect.centerX() - (popupWidth / 2);
        	} else {
        		xPos = anchorRect.left;
        	}
        	arrowPos = anchorRect.centerX() - xPos;
        }
        
        final int dyTop = anchorRect.top;
        final int dyBottom = screenHeight - anchorRect.bottom;
        
        // Opens above only when there is strictly more space above the anchor than below; ties go
        // below.
        final boolean onTop = (dyTop > dyBottom) ? true : false;
        
        if (onTop) {
        	// Too tall for the space above: the popup is pinned at y 15 and the scroller height
        	// shrinks to dyTop minus the pivot height so the content scrolls.
        	if (rootHeight > dyTop) {
        		yPos = 15;
        		ViewGroup.LayoutParams l = scroller.getLayoutParams();
        		l.height = dyTop - pivot.getHeight();
        	} else {
        		yPos = anchorRect.top - rootHeight;
        	}
        } else {
        	yPos = anchorRect.bottom;
        	// Below the anchor, the scroller is capped to the remaining height when the content
        	// would overflow.
        	if (rootHeight > dyBottom) {
        		ViewGroup.LayoutParams l = scroller.getLayoutParams();
        		l.height = dyBottom;
        	}
        }
		
        // A popup above the anchor shows the down arrow at its bottom, and one below shows the up
        // arrow.
        positionArrow((onTop ? IdResources.arrow_down : IdResources.arrow_up), arrowPos);
        // Passes the anchor centre; applyAnimation subtracts half the arrow width before comparing
        // it with the screen quarters.
        applyAnimation(screenWidth, anchorRect.centerX(), onTop);
        
        popupWindow.showAtLocation(pivot, Gravity.NO_GRAVITY, xPos, yPos);
	}
}
