/*
 * An Android activity that shows an alphabetically indexed list of users from the user profile's
 * table, with a header filter button, an action bar, a search bar and a popover of filters.
 * BeforeActivityCreated reads the intent and fills the list, SetHandler builds the view tree and
 * the popover, and onResume reapplies filters. UpdateList refreshes the shared userTable,
 * alphaIndexer and userList, and every list callback reads rows from these by position. Popover
 * presses, action bar presses and profile updates all lead back to UpdateList or a plain adapter
 * refresh. onResume uses popover and actionBar, so SetHandler must have run before it.
 */
package com.norbera.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class NetworkActivity extends NorbeRaActivity
	implements DefinesIndexedListViewHandler, NorbeRaLaunchFactoryHandler, DefinesSpeakerViewHandler, DefinesSearchBarViewHandler, PopoverViewHandler, DefinesActionBarViewHandler 
{
	/**
	 * Static, so one list is shared by every instance; each BeforeActivityCreated call appends
	 * another 0 to it.
	 */
	private static ArrayList<Integer> indexArray = new ArrayList<Integer>();
	/**
	 * Replaced on every UpdateList from the current user table; the three section callbacks
	 * delegate to it.
	 */
	private AlphabetIndexer alphaIndexer;
	
	private String title = "";
	private String hint = "Find by Name";
	/**
	 * Table key shared by the popover filters, the note and like profile lookups, the profile
	 * launch and the search overlay.
	 */
	protected String table = "user";
	private DefinesEPPopoverView popover = null; 
	private DefinesTitleButtonHeaderView resultsHeaderView = null;
	
	DefinesActionBarView actionBar = null;	
	DefinesSearchBarView searchBar = null;
	
	protected DefinesListView definesListView = null;
	private CustomIndexedViewAdapter listViewAdapter = null;
	
	DefinesAdView adView = null;
	DefinesStandardMediaView titleView = null;
	DefinesTimeLocCellView locationView = null;
	DefinesSpeakerView networkView = null;
	DefinesHandoutView handoutView = null;
	DefinesDescriptionView descriptionView = null;	
	
	/**
	 * User ids in display order; a list position is an index into this list, for rows, clicks and
	 * the item count.
	 */
	protected ArrayList<String> userList = new ArrayList<String>();
	private UserTable userTable = null;
		
	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		Context context = this.getBaseContext();
		
		// If the intent has no extras, the exception is caught and logged, and title keeps its
		// empty default.
		try {
			Bundle extras = getIntent().getExtras();
			title = extras.getString( "title" );
			urn = extras.getString( "urn" );
		}
		catch( Exception e) {
			Log.e("NetworkActivity", "BeforeActivityCreated: " + e.getLocalizedMessage() );
		}
		
		// The popover does not exist yet, so this first fill runs with no filter and sets an empty
		// own id on the table.
		UpdateList();

		ApplicationData.Get(context).GetImageLibrary(context);
		indexArray.add( 0 );

		return true;
	}
	
	public UserTable GetUserTable() {
		return ApplicationData.GetUserProfile().GetTable();
	}
	
	@Override public void onResume() {
		super.onResume();
		
		NorbeRaLaunchFactory.LaunchUserProfileLogin(this);
		
		// Paired with UnRegister in onPause, so UserProfileUpdate callbacks arrive only while the
		// activity is resumed.
		ApplicationData.GetUserProfile().Register(this);
		
		UpdateList();
		
		// Three slots are read back from the popover; empty slots are skipped, and "myprofile" is
		// skipped because pressing it opens the profile screen instead of filtering.
		String []filterList = new String[3]; 
		if( popover.GetPopover().GetActivePrimaryFilter( filterList ) == true ) {
			for( int idx = 0; idx < filterList.length; idx++ ) {
				if( filterList[idx] == null ) {
					continue;
				}
				
				if( filterList[idx].equals( "myprofile" ) == true ) {
					continue;
				}
				
				PopoverButtonPress(filterList[idx], true );
			}
		}
		
		popover.GetPopover().UpdateFilterState();
		
		// Only a parse that yields exactly one parameter, "msg" or "newmsg", turns that filter on;
		// any other value or count leaves the filters as they are.
		if( urn != null ) {
			ArrayList<String> params = new ArrayList<String>();
			if( EPUtility.ParseURN( urn, "network", "filter", params ) == true ) {
				if( params.size() == 1 ) {					
					if( params.get(0).equals("msg") ) {
						PopoverButtonPress("msg", true );
					}
					else if( params.get(0).equals("newmsg") ) {
						PopoverButtonPress("newmsg", true );
					}					
				}
			}
		}
		
		actionBar.UpdateActionBar();
		GetListViewAdapter().notifyDataSetChanged();
	}
	@Override protected boolean BuildActivityAfterViewsCreated() {
		return true; 
	}
	@Override public void CallDidYouKnow(Context context, int index) {
	}
	
	@Override protected boolean HasHandler() { return true; }
	@Override protected DefinesView SetHandler( DefinesView template ) {
		Context context = this.getBaseContext();
		// Color.parseColor throws IllegalArgumentException if the configured string is not a valid
		// color.
		int background = Color.parseColor( ApplicationData.Get(context).EP_BACKGROUND_COLOR );

		DefinesRelativeView relativeLayout = new DefinesRelativeView(context);
		DefinesLinearView mainLayout = new DefinesLinearView( context, false );
			
		resultsHeaderView = new DefinesTitleButtonHeaderView( this, this, IsRoot() );
		resultsHeaderView.SetText( title );
		mainLayout.AddDefinesView( resultsHeaderView, context );

		actionBar = new DefinesActionBarView( context, this );
		mainLayout.AddDefinesView( actionBar, context );		
		
		searchBar = new DefinesSearchBarView( context, this, true );	
		searchBar.SetHint( hint );
		searchBar.SetFocus( false );
		mainLayout.AddDefinesView( searchBar, context );				

		mainLayout.AddDefinesView( new DefinesSeparatorView(context), context );
		
		definesListView = new DefinesListView(context);
		definesListView.SetBackgroundColor( background );		
		definesListView.SetHandler( this );
		definesListView.SetScrollFast( true );

		mainLayout.AddDefinesView( definesListView, context );		
		
		relativeLayout.AddDefinesView( mainLayout, context );
		
	    // key, label and image are parallel: index 0 of each describes the Messages button, and so
	    // on; FillFilters fills active from the table, and the 3 passed below matches the three
	    // entries.
	    ArrayList<String> key = new ArrayList<String>();
	    key.add( "msg" );
	    key.add( "newmsg" );
	    key.add( "myprofile" );
	    
	    ArrayList<String> label = new ArrayList<String>();
	    label.add( "Messages" );
	    label.add( "New Messages" );
	    label.add( "My Profile" );	    

	    ArrayList<String> image = new ArrayList<String>();
	    image.add( "menu_messages" );
	    image.add( "menu_messages" );
	    image.add( "menu_profile" );
	    	    
	    ArrayList<Boolean> active = new ArrayList<Boolean>();	    
	    EPPopoverView.FillFilters( context, table, key, label, image, active );

		// Built after resultsHeaderView because it takes the header's height.
		popover = new DefinesEPPopoverView( this, key, label, image, active, 3, resultsHeaderView.GetHeight(), table, this );
	    
		relativeLayout.AddDefinesView( popover, context );
		
		SetFilterButton();
		return( relativeLayout );
	}

	/**
	 * A fresh row is built when there is nothing to recycle; a recycled row keeps its
	 * DefinesSpeakerView in its tag. Either way the row is refilled from the user at
	 * userList[position].
	 */
	@Override public View DefinesListViewItemView(View convertView, int position) {
		DefinesSpeakerView definesSpeakerView = null;
		View view = convertView;
		Context context = this.getBaseContext();
		UserProfile profile = ApplicationData.GetUserProfile();
		
		if( view == null ) {
			definesSpeakerView = new DefinesSpeakerView( context, this );
			
			boolean loadView = true;
			definesSpeakerView.SetStoreImages( this, loadView ); 
			view = definesSpeakerView.BuildView( context );
		}
		else {
			definesSpeakerView = (DefinesSpeakerView) view.getTag();
		}
		
		definesSpeakerView.SetMonogram(true);
		if (ApplicationData.EP_DEBUG)
			Log.i("NetworkActivity", "GetTableData: " + position);
		UserData userData = new UserData();
		userTable.GetTableDataMainOnly( userList.get(position), userData );
		
		definesSpeakerView.SetIconImage( userData.GetImage() );
		definesSpeakerView.SetName( userData.GetFirst() + " " + userData.GetLast() );
		definesSpeakerView.SetFirstName( userData.GetFirst() );
		definesSpeakerView.SetLastName( userData.GetLast() );

		boolean has = false;
		boolean bNote = false;
		boolean bLike = false;
		boolean bNewMessage = false;
		boolean bMessage = false;
		
		// The note icon shows only when a note item exists and its value is not empty.
		UserProfileItem item = profile.GetItem(table, "note", userData.GetId() );
		if( item != null ) {
			if( item.GetVal().equals("") == false ) {
				bNote = true;
			}
			else
				bNote = false;
		}
		else {
			bNote = false;
		}
		bLike = profile.ItemExists(table, "like", userData.GetId() );
		
		// Message icons are never set on the user's own row. When a sender has both an "nfrom" and
		// an "ofrom" item, only the new-message icon is set, because the else-if stops at the
		// first match.
		if (!profile.IsMyId(userData.GetId())) {
			has = profile.ItemExists("message", "from", userData.GetId());
			if (has == true) {				
				if( profile.ItemExistsWithPerm("nfrom", "message", "from", userData.GetId() ) == true ) {
					bNewMessage = true;
				}
				else if( profile.ItemExistsWithPerm("ofrom", "message", "from", userData.GetId() ) == true ) {
					bMessage = true ;
				}
			}
		}
		
		DefinesSpeakerView.SetMiniIcon( view, bNewMessage, "newmsg" );
		DefinesSpeakerView.SetMiniIcon( view, bMessage, "msg" );
		DefinesSpeakerView.SetMiniIcon( view, bNote, "note" );
		DefinesSpeakerView.SetMiniIcon( view, bLike, "like" );

		return ( definesSpeakerView.BuildViewFromTags( context, view ) );
	}
	/**
	 * Tapping the user's own row opens their profile; any other row opens messaging with that
	 * user.
	 */
	@Override public void DefinesListViewOnItemClick(View v, int position) {
		UserProfile profile = ApplicationData.GetUserProfile();
		String myId = profile.GetMyId();
		
		String id = userList.get(position);
		if( id.equals(myId) ) {
			NorbeRaLaunchFactory.LaunchUserProfileActivity(this,
					this.getBaseContext(),
					myId, table, this );
		}
		else {
			NorbeRaLaunchFactory.LaunchEPMessagingActivity(this, userList.get( position ) );
		}
	}
	
	/**
	 * Created lazily, so UpdateList can call notifyDataSetChanged from BeforeActivityCreated
	 * before any view exists.
	 */
	@Override public BaseAdapter GetListViewAdapter() {
		if (listViewAdapter == null) {
			listViewAdapter = new CustomIndexedViewAdapter( this );		
		}
		return( listViewAdapter );		
	}	
	
	@Override public int NumDefinesListViewItems()  { return( userList.size() ); }		
	/**
	 * These rely on alphaIndexer having been set by UpdateList, which BeforeActivityCreated calls.
	 */
	@Override public int DefinesIndexedListViewPositionForSection(int section) { return( alphaIndexer.getPositionForSection(section) ); }
	@Override public int DefinesIndexedListViewSectionForPosition(int position) { return( alphaIndexer.getSectionForPosition(position) ); }
	@Override public Object[] DefinesIndexedListViewSections() { return( alphaIndexer.getSections() ); }	
	/**
	 * A speaker image has been loaded, so visible rows are redrawn to show it.
	 */
	@Override public void OnDefinesSpeakerViewUpdate(String url) { 
		GetListViewAdapter().notifyDataSetChanged();
	}
	@Override public void OnDefinesSpeakerViewUpdateFailed(String url) { }	
	
	@Override public int OnSearchBarButtonClick(String buttonName, String searchTerm) { return 0; }
	@Override public int OnSearchBarButtonKeyInput(String searchTerm) { return 0; }
	/**
	 * The table's where-in clause is cleared before the overlay opens; an id picked there reaches
	 * SearchOverlayItemSelected, which opens messaging.
	 */
	@Override public void OnSearchBarSelect(String searchTerm) { 
		userTable.ClearWhereIn();
		NorbeRaLaunchFactory.LaunchSearchOverlay(NetworkActivity.this, table, hint);
	}
	
	
	/**
	 * Dispatch is by view tag: "HomeButton" goes to the base class, "results:filter" (set by
	 * SetFilterButton) opens the popover and shows a tip, and any other tag is ignored.
	 */
	@Override public void onClick(View v) {
		Context context = this.getBaseContext();

		if( v.getTag() != null && v.getTag().equals( "HomeButton" )) {
			super.onClick(v);			
		}
		else if( "results:filter".equals(v.getTag()) == true ) {
			popover.GetPopover().Show();
			
			NorbeRaActivity.DidYouKnow(context, 
					"FilterClick", 
					"Use the filter to reduce the number of speakers to just those you are interested in.");
		}
	}
	
	private void SetFilterButton() {
		Context context = this.getBaseContext();

		resultsHeaderView.SetButton(context, "results:filter", "menuab_menu_xml", "R1" );
	}
	
	/**
	 * "myprofile" is handled here rather than by the popover. If the user's data is found but the
	 * name is blank, an alert is shown and false is returned. Otherwise a non-empty id opens the
	 * profile, while an empty id opens the login page when logged out; this branch then returns
	 * true.
	 */
	@Override public boolean PopoverButtonPress(String buttonText, boolean on) {
		boolean isOK = false;
		
		if( buttonText.equals("myprofile") == true ) {
			UserProfile profile = ApplicationData.GetUserProfile();
			String uid = profile.GetMyId();

			UserData userData = new UserData();
			if( profile.GetUserDataFromId( uid, userData ) == true ) {
				String name = userData.GetName();
				
				if( name.trim().equals("") == true ) {
					AlertDialog alertDialog;
					
					alertDialog = new AlertDialog.Builder( this ).create();
					alertDialog.setTitle(EPLocal.GetString(41));
					alertDialog.setMessage("Unable to access profile. Please contact organization management.  Your account may have been blocked");
					alertDialog.setButton(EPLocal.GetString(82), new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {		
						} });
					
					alertDialog.show();
					return( false );
				}				
			}
			
			if( uid != null && !uid.equals("") ) {
				NorbeRaLaunchFactory.LaunchUserProfileActivity(this,
						this.getBaseContext(),
						uid, table, this );
			}
			else {
				if( ApplicationData.GetUserProfile().IsLoggedIn() == false ) {
					NorbeRaLaunchFactory.LaunchEPWebActivity(
							NetworkActivity.this, 
							"urn:norbera:all:webview:link:login_login.html",
							"");
				}
			}
			
			isOK = true;
		}
		else {
			// The popover applies the toggle itself; the list is rebuilt only for primary filters,
			// and the action bar is refreshed for every press.
			isOK = popover.GetPopover().ButtonPress( this, buttonText, on );
			popover.GetPopover().UpdateFilterState();
			
			if( popover.IsPrimaryFilter( buttonText ) == true ) { 
				UpdateList();			
			}
			
			actionBar.UpdateActionBar();
		}
		
		return( isOK );
	}

	public void SearchOverlayItemSelected(String id) {
		NorbeRaLaunchFactory.LaunchEPMessagingActivity(this, id );		
	}	
	
	@Override public void onDestroy() {
		super.onDestroy();
		
		// Clears the where-in clause left on the table by the search overlay.
		userTable.ClearWhereIn();
	}
	@Override public void onPause() {
		super.onPause();

		ApplicationData.GetUserProfile().UnRegister(this);		
	}	
	
	/**
	 * A message change redraws the icons only, a change in the user table rebuilds the whole list,
	 * and a profile photo change redraws rows; the base class is told in every case.
	 */
	@Override public void UserProfileUpdate(final UserProfileItem item) {
		if( item.GetTable().equals("message") == true ) {
			GetListViewAdapter().notifyDataSetChanged();
		}
		else if( item.GetTable().equals("user") == true ) {
			UpdateList();
		}
		else if( item.GetType().equals( "profile" ) == true && item.GetTid().equals("photo") == true ) {
			GetListViewAdapter().notifyDataSetChanged();
		}
		
		super.UserProfileUpdate(item);
	}	
	
	@Override public void UserProfileSyncSuccess() {
		
	}
	
	@Override public void UserProfileSyncFailure( int errCode, String errMessage ) {
		
	}	
	
	/**
	 * Sorts ids by "name" with Unicode collation into userList. The own id the table ends up with
	 * depends on the popover filter: the user's id while a filter is active, and "" otherwise,
	 * including before the popover exists.
	 */
	public void UpdateList() {
		userTable = GetUserTable();
		alphaIndexer = userTable.GetAlphabetIndexer();

		UserProfile profile = ApplicationData.GetUserProfile();		
		userTable.SetMyId( profile.GetMyId() );

		ArrayList<String> orderList = new ArrayList<String>(); 
		orderList.add( "name" );
		
		if( popover != null && popover.GetPopover().FilterActive() ) {
			userTable.SetMyId( profile.GetMyId() );
		}
		else {
			userTable.SetMyId( "" );
		}
		
		userTable.GetIdListCollateUnicode( orderList, userList );		

		GetListViewAdapter().notifyDataSetChanged();
	}	
	
	/**
	 * Logged out, the bar opens the login page. Logged in with a filter active, it clears all
	 * filters, rebuilds the list and resets the filter state and header button. It is redrawn in
	 * every case.
	 */
	@Override public void ActionBarButtonPressed() {
		if( ApplicationData.GetUserProfile().IsLoggedIn() == false ) {
			NorbeRaLaunchFactory.LaunchEPWebActivity(NetworkActivity.this, "urn:norbera:all:webview:link:login_login.html", "" );
		}
		else if( popover != null && popover.GetPopover().FilterActive() ) {
			popover.ClearAllFilters();
			
			UpdateList();
			popover.GetPopover().UpdateFilterState();
			SetFilterButton();
		}
		actionBar.UpdateActionBar();
	}
	/**
	 * Shown only when the bar exists and the user is logged out or a filter is active; for
	 * example, logged in with no filter, it stays hidden.
	 */
	@Override public boolean ActionBarHidden() { 
		boolean bHidden = true;
		
		if( actionBar != null ) {
			if( ApplicationData.GetUserProfile().IsLoggedIn() == false ) {
				bHidden = false;
			}
			else if( popover != null && popover.GetPopover().FilterActive() ) {
				bHidden = false;
			}
		}
		
		return bHidden; 
	}  
	@Override public int ActionBarHeight() { return (45); }
	@Override public String ActionBarIcon() { 		
		if( ApplicationData.GetUserProfile().IsLoggedIn() == false ) {
			return "button_login_xml"; 
		}
		
		return "button_filter_off_xml"; 
	}
	/**
	 * Null when logged in with no filter, the same case in which ActionBarHidden hides the bar;
	 * otherwise a login prompt, or "Remove Filters: " followed by the current filters.
	 */
	@Override public String ActionBarText() {
		String msg = null;
		
		if( ApplicationData.GetUserProfile().IsLoggedIn() == false ) {
			msg = "Login to access all features";
		}
		else if( popover != null && popover.GetPopover().FilterActive() ) {
			msg = "Remove Filters: ";

			msg = popover.GetCurrentFilterString( msg );
		}			
		return msg; 
	}  
}
