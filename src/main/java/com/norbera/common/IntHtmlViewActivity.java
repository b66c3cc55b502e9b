/*
 * Shows one media record as an HTML article inside a list view, with optional rows for a category
 * banner, a handout bar (share, like, notes) and a "Read Full Article" link above the HTML
 * description. BeforeActivityCreated reads the intent extras and loads the record into the shared
 * mediaData. NumDefinesListViewItems then sets the row flags that DefinesListViewItemView and
 * DefinesListViewOnItemClick use to number the rows. The left and right buttons, and StayOnPage
 * links, change uid and reload mediaData in place before asking the adapter to rebuild the rows.
 * Likes, notes and view counts go into the user profile, keyed by table and uid.
 */
package com.norbera.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * One activity acts as its own list, handout, launch and arrow-button handler, so every callback
 * reads and writes the same fields.
 */
public class IntHtmlViewActivity extends NorbeRaActivity implements DefinesListViewHandler, DefinesHandoutViewHandler, NorbeRaLaunchFactoryHandler, DefinesRightLeftButtonHandler
{
	private DefinesTitleButtonHeaderView resultsHeaderView = null;
	private DefinesListView definesListView = null;
	private BaseAdapter listViewAdapter = null;
	private DefinesCategoryBannerView categoryBannerView = null;
	private View rightLeftButtonView = null;
	
	RelativeLayout relLayout = null;
	/**
	 * Defaults to "mediaext" unless the intent supplies "table"; the same key picks the media
	 * table and the user-profile like, note and viewed entries.
	 */
	private String table = "mediaext";
	MediaTable mediaTable = null;
	MediaData mediaData = new MediaData();
	
	int numSessions = 0;
	boolean foundXpub = false;
	boolean foundBuyMedia = false;
	ArrayList<TableData> sessionDataList = new ArrayList<TableData>();
	ArrayList<TableData> mediaDataList = new ArrayList<TableData>();
	/**
	 * bDownloaded and bAuth are recomputed each time the article row is built; bPost is only
	 * passed on to LaunchMediaItem.
	 */
	private boolean bDownloaded = false;
	private boolean bAuth = false;
	private boolean bPost = false;
	/**
	 * Id of the record now shown; the arrow buttons and StayOnPage links replace it, so like and
	 * note calls always follow the current record.
	 */
	private String uid = "";
	String url = "";
	String title = "";
	String desc = "";
	
	/**
	 * Ordered ids for left/right navigation; idViewedList holds one flag per id at the same index.
	 */
	private ArrayList<String> idList = null;
	private ArrayList<Boolean> idViewedList = new ArrayList<Boolean>();
    
    /**
     * These three flags are overwritten by NumDefinesListViewItems before they are used to place
     * rows.
     */
    private boolean bHandout = true;
    private boolean bDisplayCategory = false;
    private boolean bReadFullArticle = false;
    private String categoryName = "";
    /**
     * Replaced by the parsed category color when a category banner is shown.
     */
    private int categoryColor = ApplicationData.Get(this).BANNER_COLOR;
    
    DefinesAdView adView = null;
    DefinesTitleView titleView = null;
    DefinesTimeLocCellView locationView = null;
    DefinesSpeakerView speakerView = null;
    DefinesHandoutView handoutView = null;
    DefinesDescriptionView descriptionView = null;
	
	//--------------------------------------------------------------------------------------------
	
	@Override
	protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		try {
	     	// Any exception here, such as missing extras, is only logged, and the fields keep
	     	// their defaults; getString can also leave title or desc null.
	     	Bundle extras = getIntent().getExtras(); 
	     	uid = extras.getString("uid");
	     	if (extras.getString("table") != null)
	     		table = extras.getString("table");
	     	
	    	idList = extras.getStringArrayList("idList");
	    	
	    	bPost = extras.getBoolean("bPost");
	    	title = extras.getString("title");
	    	desc = extras.getString("desc");
	    	
	      } catch (Exception e) {
	    	  Log.e("SessionViewActivity", "BeforeActivityCreated: " + e.getLocalizedMessage());
	      }
	    	
	    for (int idx=0; idx < 30; idx++) {
	   		mediaDataList.add(new MediaData());
	    }
	    
    	// Builds a viewed flag for each id: the current uid counts as viewed, and the others come
    	// from the profile's "viewed" entries. For example, ids [a,b,c] with uid b give
    	// [viewed(a), true, viewed(c)].
    	if (idList != null && idList.size()>0) {
			UserProfile up = ApplicationData.GetUserProfile();
			for (int idx=0; idx<idList.size(); idx++) {
				if (idList.get(idx).equals(uid))
					idViewedList.add(idx, true);
				else
					idViewedList.add(idx, up.ItemExists(table, "viewed", idList.get(idx)));
			}
    	}
    	    
    	// Loads the current record into mediaData, which every row builder and click handler reads
    	// from.
    	mediaTable = (MediaTable)ApplicationData.GetTable(this, table);
   		mediaTable.GetTableData(uid, mediaData);
   		    	    			
    	return true;
	}

    @Override
    public void onStart() {
    	super.onStart();
    }

	@Override
	protected boolean BuildActivityAfterViewsCreated() {
		return true;
	}
	
    @Override
    public void CallDidYouKnow(Context context, int test_type) { 
    }
        
	//--------------------------------------------------------------------------------------------
	
	@Override
	protected boolean HasHandler() 
	{
		return true;
	}
	
	//--------------------------------------------------------------------------------------------
    
	@Override
	protected DefinesView SetHandler(DefinesView definesView) 
	{
		Context context = this.getBaseContext();
		// A header showing the intent title sits above a list whose rows come from this activity's
		// DefinesListViewItemView.
		DefinesLinearView vl = new DefinesLinearView(context, false);

		resultsHeaderView = new DefinesTitleButtonHeaderView(this, this, IsRoot());
	    resultsHeaderView.SetText(title);
		vl.AddDefinesView(resultsHeaderView, context);
		
		definesListView = new DefinesListView(this);
		definesListView.SetHandler(this);
		vl.AddDefinesView(definesListView, context);
		
		return vl;
	}
	
	//--------------------------------------------------------------------------------------------
    
	@Override
	public View DefinesListViewItemView(View startView, int Index)
	{
	    Context context = this.getBaseContext();
	    View view = null;
	    
		// 100 marks a row that is not shown
		int indexCategory = 100;
		// Rows that are not shown keep 100, which no index reaches because there are at most four
		// rows.
		int indexHandout = 100;
		int indexReadFullArticle = 100;
		int indexDesc = 100;

		// Positions are handed out in a fixed order (category, handout, article, description),
		// skipping hidden rows. For example, with no category, a handout and a URL, the positions
		// are handout 0, article 1, description 2.
		int pos = 0;

		if (bDisplayCategory == true)
			indexCategory = pos++;

		if (bHandout == true)
			indexHandout = pos++;

		if (bReadFullArticle == true)
			indexReadFullArticle = pos++;

		indexDesc = pos++;

		if (Index == indexCategory)
		{
			categoryBannerView = new DefinesCategoryBannerView(this, categoryName, categoryColor, "#FFFFFF");
			view = categoryBannerView.BuildView(this);
		}
		else if (Index == indexHandout)
		{
			// Kept in a field so UpdateHandout can change its buttons after navigation without
			// rebuilding the row.
			handoutView = new DefinesHandoutView(context, this);
			String val = NoteGet(uid);
			// Each button is given 1 or 0 as its state: the like is 1 when the profile holds a
			// like for uid, and the note is 1 when the stored note text is non-empty.
			if (ApplicationData.GetDefine(context, "SHARE_HANDOUT_OPTION_ENABLED").equals("true"))
				handoutView.AddShare(context, true, Index);
			if (!ApplicationData.Get(context).EP_HIDE_ALL_LIKE_HANDOUTS) {
				if (LikeExists(uid) == true)
					handoutView.AddLike(context, true, 1);
				else
					handoutView.AddLike(context, true, 0);
			}
			if (val.equals("") == true) {
				handoutView.AddNotes(context, true, 0);
			}	
			else {
				handoutView.AddNotes(context, true, 1);
			}
			view = handoutView.BuildView(context);
		}
		else if (Index == indexReadFullArticle) {
			// The article counts as downloaded only when the download library has an entry for the
			// URL and that entry is local.
			bDownloaded = false;
	    	DownloadLibraryItem dli = ApplicationData.Get(this).GetDownloadLibrary(this).GetItem(mediaData.GetURL());
	    	if (dli != null) {
	    		if (dli.GetLocal() == true) {
	    			bDownloaded = true;
	    		}
	    	}
        	// Access is granted only when the record has a non-empty stop date and CompareDate2 of
        	// today against it returns zero or less.
        	bAuth = false;
        	String expireDate = mediaData.GetStop();
    		String currDate = EPUtility.GetCurrentDate2(this);
    		if (expireDate.length() > 0 && EPUtility.CompareDate2(currDate, expireDate) <= 0) {
    			//valid
    			bAuth = true;
    		}
			view = NorbeRaViewFactory.CreateMediaIntHtmlItemView2(context, mediaData.GetType(), "Read Full Article", "", "icon_paper", bAuth, bDownloaded);
		}
		else if (Index == indexDesc) {
			RelativeLayout relLayout = new RelativeLayout(context);
			
			// Uses the record's description, falling back to the intent's desc; the placeholder is
			// rewritten to the bundled asset images folder so image paths in the HTML resolve
			// locally.
			String str = "";
	    	if (mediaData.GetDesc() != null)
	    		str = mediaData.GetDesc();
	    	else if (desc != null)
	    		str = desc;
	    	str = str.replace("##RES_IMG_PATH##", "file:///android_asset/images");
	    	WebView mWebView = new WebView(this);
	    	WebSettings mWebSettings = mWebView.getSettings();
	    	mWebSettings.setJavaScriptEnabled(true);
	    	mWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
	    	final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
	    						AbsListView.LayoutParams.MATCH_PARENT, 
	    						AbsListView.LayoutParams.WRAP_CONTENT);
	    	mWebView.setLayoutParams(lp);
	    	
	    	mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
                
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.e("IntHtmlActivity", "WebViewError: " + description);
                }
                
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                		// Only URN links are handled here; returning false for any other URL lets
                		// the WebView load it itself.
                		boolean handled = false;
                        if (EPUtility.IsURN(url)) {
                        	final String[] idVal = new String[1];
                        	// A media URN pointing at an int/html record swaps the content in
                        	// place only when the current description carries the StayOnPage
                        	// marker. In that case uid and mediaData are replaced and the adapter
                        	// rebuilds every row. Otherwise the URN is passed to LaunchURN.
                        	if (NorbeRaLaunchFactory.URN_IsMedia(url, idVal)) {
                        		//Stay on this page if the linked item is internal HTML and the current page asks for it.
                        		MediaData newMediaData = new MediaData();
                        		mediaTable = (MediaTable)ApplicationData.GetTable(IntHtmlViewActivity.this, table);
                        		if (mediaTable.GetTableData(idVal[0], newMediaData) == true) {
                        			if (newMediaData.GetType().equals("int/html")) {
	                        			if (mediaData.GetDesc() != null && mediaData.GetDesc().contains(" content=\"StayOnPage\">") == true) {
			                        		uid = idVal[0];
			                        		mediaTable.GetTableData(uid, mediaData);
			                        		GetListViewAdapter().notifyDataSetChanged();
			                        		handled = true;
	                        			}
                        			}
                        		}
                        	}
                            if (handled == false) {
	                            handled = NorbeRaLaunchFactory.LaunchURN(IntHtmlViewActivity.this, url, null);
                            }
                        }

                        return handled;
                }
                
                @Override
 	           	public void onLoadResource(WebView view, String url)
 	           	{
 	              if (ApplicationData.EP_DEBUG)
 	            	  Log.i("DefinesWebView", "onLoadResource(" + url + ")");
 	            }
          });
	    	
	    	relLayout.addView(mWebView);
			// The arrow overlay is added only when a navigation list was supplied, padded 110 down
			// from the top of the description row.
			if (idList != null && idList.size()>0) {
	    		DefinesRightLeftButtonView ll = new DefinesRightLeftButtonView(context, this);
	    		ll.SetButtonTopPadding(110);
	    		ll.SetBackgroundColor(Color.TRANSPARENT);
	    		rightLeftButtonView = ll.BuildView(context);
	    		relLayout.addView(rightLeftButtonView);
			}
	    	view = relLayout;	    	
		}
		
		return view;
	}
	
	//--------------------------------------------------------------------------------------------
	
	@Override
	public void DefinesListViewOnItemClick(View view, int index)
	{
		// The article row comes after the category banner and the handout row where those are
		// shown, as DefinesListViewItemView numbers the rows.
		if (bReadFullArticle == true && index == (bDisplayCategory ? 1 : 0) + (bHandout ? 1 : 0)) {
	    	// If the device can open PDFs, or the internal viewer define is "true", the record is
	    	// launched, with int/pdf mapped to pdf. Otherwise the marketplace opens on the PDF app
	    	// named by the defines.
	    	if (NorbeRaLaunchFactory.IsPdfCapable(this) == true || ApplicationData.GetDefine(this, "EP_INT_PDF_VIEWER_ANDROID").equals("true")) {
	    		String type = mediaData.GetType();
				if (type.equals("int/pdf"))
					type = "pdf";
	    		NorbeRaLaunchFactory.LaunchMediaItem(this, type, mediaData.GetName(), mediaData.GetDesc(), mediaData.GetURL(), mediaData.GetId(), bPost, this);
	    	}
			else
			{
		    	NorbeRaLaunchFactory.LaunchMarketplace(this, ApplicationData.GetDefine(this, "EP_PDF_REC_NAME"), ApplicationData.GetDefine(this, "EP_PDF_REC_PACKAGE"));
			}
		}

	}
	
	//--------------------------------------------------------------------------------------------
	
	public Activity GetThisActivity()
	{
		return this;
	}

	//--------------------------------------------------------------------------------------------
	//* Return list view adapter for implementation
	   
	@Override
	public BaseAdapter GetListViewAdapter() {
		   // Created lazily once, so every notifyDataSetChanged call in this class refreshes the
		   // same adapter.
		   if (listViewAdapter == null) {
		       listViewAdapter = new CustomViewAdapter(this);
		   }

		       return listViewAdapter;
	  }

	//--------------------------------------------------------------------------------------------
	//* How many items are in the Defines ListView
	
	@Override
	public int NumDefinesListViewItems() {
		int numItems = 0;
		// Reset first, so a record without a category clears the banner left by a previously shown
		// record.
		bDisplayCategory = false;
		
		//METAID1 - THIS IS THE CATEGORY
    	ArrayList<String> metaid1List = new ArrayList<String>();
    	// This local String shadows the int field of the same name; the field is set through
    	// this.categoryColor below.
    	String categoryColor = "";
		//Look for the category and if found then set the category name.
		CategoriesXml categoriesXml = ApplicationData.GetCategoriesXml(this);
		// A banner appears only when categories exist and the record has exactly one metaid1
		// value. If several categories match the name, the last match's color wins; with no match,
		// "#" plus the BANNER_COLOR define is used. Color.parseColor throws on a malformed string.
		int numCategories = categoriesXml.GetNumItems();
		if (numCategories > 0 && mediaData.GetMetaId1(metaid1List) && metaid1List.size() == 1) {
			//Match the category name, and if match then take the color.
			for (int idx=0; idx<numCategories; idx++) {
				if (metaid1List.get(0).equals(categoriesXml.GetCategoryName(idx))) {
					categoryColor = categoriesXml.GetCategoryColor(idx);
				}
			}
			
			bDisplayCategory = true;
			categoryName = metaid1List.get(0);
			if (categoryColor.length() == 0)
				categoryColor = "#" + ApplicationData.GetDefine(this, "BANNER_COLOR");
			this.categoryColor = Color.parseColor(categoryColor);
		}
		
		//IS THE HANDOUT VALID. If desc contains "NoHeader", don't display the handout.
    	if (mediaData.GetDesc() != null && mediaData.GetDesc().contains("content=\"NoHeader\">") == false)
    		bHandout = true;
    	else
    		bHandout = false;
    	
    	//DOES THE LINK HAVE A URL
    	if (mediaData.GetURL() == null || mediaData.GetURL().equals("") == true) {
    		// The count starts at 3 without a URL or 4 with one, and each hidden row takes one
    		// off. For example, a URL, no category and a handout give 4 - 1 = 3 rows.
    		bReadFullArticle = false;
    		numItems = 3;
    	}
    	else {
    		bReadFullArticle = true;
    		numItems = 4;
    	}
    	
    	if (bDisplayCategory == false)
    		numItems--;
    	if (bHandout == false)
    		numItems--;
		
		return numItems;
	}

	//--------------------------------------------------------------------------------------------
	//* For handout like, notes, share
							
	@Override
	public int OnHandoutButtonClick(String tag, int id, int index) 
	{
		// Only the like path returns a non-zero value (1 when the item is now liked); notes and
		// share always return 0.
		Context context = this.getBaseContext();
		
		if (tag.equals("notes")) {
			NorbeRaLaunchFactory.LaunchNotesActivity(this, context, table, "note", uid, this);
		}
		else if (tag.equals("like")) {
			return OnHandoutButtonClickLike(id, index);
		}			
		else if (tag.equals("share")) {
			String shareStr = "";
			// Without a URL, an NorbeRa share URN for this item's id is shared instead.
			if (mediaData.GetURL() == null || mediaData.GetURL().equals("") == true) {
				shareStr += "urn:norbera:all:";
				shareStr += "share:IntHtml:";
				shareStr += mediaData.GetId();
			}
			else
				shareStr = mediaData.GetURL();
			
			NorbeRaLaunchFactory.LaunchShareActivity(this, shareStr);
		}
		
		return 0;
	}
	
	/**
	 * Toggles the like for the current uid and returns the new state: 1 after adding, 0 after
	 * removing.
	 */
	public int OnHandoutButtonClickLike(int id, int index) {
		int ret = 0;
		if (!LikeExists(uid)) {
			LikeAdd(uid);
			ret = 1;
		}
		else {
			LikeRemove(uid);
			ret = 0;
		}
		return ret;
	}
	
	//--------------------------------------------------------------------------------------------
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Rebuilds the rows so like and note state is read again on returning to the activity;
		// every resume also increments the viewed count for uid.
		GetListViewAdapter().notifyDataSetChanged();
		
		UserProfile up = ApplicationData.GetUserProfile();
		UserProfileHelper.IncrementViewed(up, "priv", table, uid);
	}
	
	//--------------------------------------------------------------------------------------------
	
	public boolean NoteAdd(String uid, String val) {
		boolean ret = false;
		
		// Saving an empty string deletes the note, while null or non-empty text is stored through
		// Add.
		if (val != null && val.equals("")) {
			ret = ApplicationData.Get(this).GetUserProfile().Remove(table, "note", uid);
		}
		else
			ret = ApplicationData.Get(this).GetUserProfile().Add(table, "note", uid, "", "store", val);
		
		return ret;
	}

	//--------------------------------------------------------------------------------------------
	
	boolean NoteRemove(String uid) {
		return ApplicationData.GetUserProfile().Remove(table, "note", uid);
	}
	
	//--------------------------------------------------------------------------------------------
	
	public boolean NoteExists(String uid) {
		return ApplicationData.GetUserProfile().ItemExists(table, "note", uid);
	}
	
	//--------------------------------------------------------------------------------------------
	
	public String NoteGet(String uid)
	{
		// Returns "" when no note exists, which the handout code treats as having no note.
		String val = "";
		UserProfileItem item = ApplicationData.GetUserProfile().GetItem(table, "note", uid);
		if (item != null)
			val = item.GetVal();
		
		return val;
	}

	//--------------------------------------------------------------------------------------------
	
	public boolean LikeAdd(String uid) {
		// The like entry stores the uid itself as its value.
		return ApplicationData.GetUserProfile().Add(table, "like", uid, "0", "store", uid);
	}
	
	//--------------------------------------------------------------------------------------------
	
	public boolean LikeRemove(String uid) {
		return ApplicationData.GetUserProfile().Remove(table, "like", uid);
	}
	
	//--------------------------------------------------------------------------------------------
	
	public boolean LikeExists(String uid) {
		return ApplicationData.GetUserProfile().ItemExists(table, "like", uid);
	}
	
	//*************************************************************
	//* Left Button Click

	@Override
	public void OnLeftButtonClick() {
		// Finds the current record's position in idList by its id and steps back one, wrapping
		// from the first to the last. For example, ids [a,b,c] while showing a give uid c and
		// curIdx 2. If the id is not found, uid is unchanged and curIdx stays 0.
		int curIdx = 0;
	    if (idList != null && idList.size()>0) {
	    	for (int idx=0; idx<idList.size(); idx++) {
	    		if (idList.get(idx).equals(mediaData.GetId())) {
					if (idx > 0) {
						uid = idList.get(idx-1);
						curIdx = idx - 1;
					}
					else {
						uid = idList.get(idList.size()-1);
						curIdx = idList.size()-1;
					}
	    		}
	    	}
	    }
		UserProfile up = ApplicationData.GetUserProfile(); 
    	UserProfileHelper.IncrementViewed(up, "priv", table, uid);
		// The guard matters because idViewedList stays empty when no idList was given.
		if (idViewedList.size()>0)
			idViewedList.set(curIdx, true);
   		
		mediaTable = (MediaTable)ApplicationData.GetTable(this, table);
		mediaTable.GetTableData(uid, mediaData);

		// The existing handout buttons are updated for the new uid before the rows refresh, then
		// the list scrolls back to the top.
		UpdateHandout(curIdx);
		
		GetListViewAdapter().notifyDataSetChanged();
		definesListView.GetLv().setSelectionAfterHeaderView();
	}

	//*************************************************************
	//* Right Button Click

	@Override
	public void OnRightButtonClick() {
		// Mirrors OnLeftButtonClick but steps forward, wrapping from the last id to the first. For
		// example, ids [a,b,c] while showing c give uid a and curIdx 0.
		int curIdx = 0;
	    if (idList != null && idList.size()>0) {
	    	for (int idx=0; idx<idList.size(); idx++) {
	    		if (idList.get(idx).equals(mediaData.GetId())) {
					if (idx < (idList.size()-1)) {
						uid = idList.get(idx+1);
						curIdx = idx + 1;
					}
					else {
						uid = idList.get(0);
						curIdx = 0;
					}
	    		}
	    	}
	    }
		UserProfile up = ApplicationData.GetUserProfile();
    	UserProfileHelper.IncrementViewed(up, "priv", table, uid);
		if (idViewedList.size()>0)
			idViewedList.set(curIdx, true);
   		
		mediaTable = (MediaTable)ApplicationData.GetTable(this, table);
		mediaTable.GetTableData(uid, mediaData);

		// Keeps the existing handout buttons in step with the newly loaded record.
		UpdateHandout(curIdx);

		GetListViewAdapter().notifyDataSetChanged();
		definesListView.GetLv().setSelectionAfterHeaderView();
	}
	
	/**
	 * Does nothing until the handout row has been built once. After that it sets each button's
	 * index to the new idList position, enables like when uid is liked, and enables notes when its
	 * note text is non-empty.
	 */
	protected void UpdateHandout(int idx) {
		if (handoutView != null) {
			if (!ApplicationData.Get(this).EP_HIDE_ALL_LIKE_HANDOUTS) {
				DefinesHandoutButton button = handoutView.GetButton(this, "like");
				button.SetIndex(idx);
				button.SetEnabled(LikeExists(uid));
			}
			
			String val = NoteGet(uid);
			DefinesHandoutButton button = handoutView.GetButton(this, "notes");
			button.SetIndex(idx);
			if (val.equals("") == true)
				button.SetEnabled(false);
			else
				button.SetEnabled(true);
		}
	}	
}
