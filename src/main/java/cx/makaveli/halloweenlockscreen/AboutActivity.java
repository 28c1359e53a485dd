/*
 * Shows the about screen and opens web pages from it. initializeComponents runs after
 * setContentView, loads the four labels, gives them one asset font and makes the powered-by label
 * open a site. The public handlers each take a View and pass a fixed URL to openWebsite or share.
 * Both of those send an ACTION_VIEW intent.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * This is the AboutActivity class.
 * 
 * This activity displays application about information and
 * shares the application to social networks via web browser.
 */
public class AboutActivity extends Activity {
	
	private TextView tvAppName;
	private TextView tvAppVersion;
	private TextView tvDeveloperInfo;
	private TextView tvPoweredBy;
	
	/**
	 * Store listing address that every share URL below embeds as a query parameter.
	 */
	private final String SHARE_APP_URL = "https://market.android.com/details?id=cx.makaveli.halloweenlockscreen";
	private final String SHARE_APP_DESCRIPTION = "Special Halloween edition of your favorite Voice Lock Screen is here! Get now from Google Play Store for FREE.";
	
	/**
	 * Each share URL is built once per instance by plain concatenation, so the app URL and
	 * description enter the query text exactly as written above.
	 */
	private final String SHARE_URL_FACEBOOK = "http://www.facebook.com/share.php?u=" + SHARE_APP_URL;
	private final String SHARE_URL_TWITTER = "http://twitter.com/home?status=" + SHARE_APP_URL + " - " + SHARE_APP_DESCRIPTION;
	private final String SHARE_URL_STUMBLEUPON = "http://www.stumbleupon.com/submit?url=" + SHARE_APP_URL + "&title=" + SHARE_APP_DESCRIPTION;
	private final String SHARE_URL_DIGG = "http://digg.com/submit?url=" + SHARE_APP_URL;
	private final String SHARE_URL_DELICIOUS = "http://www.delicious.com/save?url=" + SHARE_APP_URL + "&title=" + SHARE_APP_DESCRIPTION;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		
		initializeComponents();
		
	}
	
	
	// Initialises screen components
	public void initializeComponents() {

		tvAppName = (TextView)findViewById(R.id.tv_app_name);
		tvAppVersion = (TextView)findViewById(R.id.tv_app_version);
		tvDeveloperInfo = (TextView)findViewById(R.id.tv_app_developer);
		tvPoweredBy = (TextView)findViewById(R.id.tv_powered_by);

		// Loaded from the APK assets each time the screen is set up, and shared by all four
		// labels.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ZeroTrees.ttf");

		tvAppName.setTypeface(tf);
		tvAppVersion.setTypeface(tf);
		tvDeveloperInfo.setTypeface(tf);
		tvPoweredBy.setTypeface(tf);
		
		
		tvPoweredBy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openWebsite("http://www.studio.example");
			}
		});
 
	}
	
	
	/**
	 * Builds an implicit VIEW intent in the browsable category, so the system chooses an app that
	 * handles the URL's scheme.
	 */
	private void openWebsite(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    intent.setData(Uri.parse(url));
	    startActivity(intent);	
	}
	
	
	public void goMakaveli(View view) {
		openWebsite("http://www.developer.example");
	}
	
	
	/**
	 * Sends the same browsable VIEW intent as openWebsite; the share-site handlers below route
	 * their prebuilt URLs through here.
	 */
	private void share(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    intent.setData(Uri.parse(url));
	    startActivity(intent);		
	}
	
	
	/**
	 * Each share handler ignores its View argument and only chooses which prebuilt share URL to
	 * open.
	 */
	public void shareFacebook(View view) {
		share(SHARE_URL_FACEBOOK);
	}
	
	
	public void shareTwitter(View view) {
		share(SHARE_URL_TWITTER);
	}
	
	
	public void shareStumble(View view) {
		share(SHARE_URL_STUMBLEUPON);
	}
	
	
	public void shareDigg(View view) {
		share(SHARE_URL_DIGG);
	}
	
	
	public void shareDelicious(View view) {
		share(SHARE_URL_DELICIOUS);
	}
}
