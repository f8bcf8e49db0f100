/*
 * Hosts the libGDX game as an Android activity and implements the ActionResolver that the game
 * calls for platform services. onCreate builds Firebase analytics, the Boxes game and both ad
 * types. onStart and onStop bracket an App Indexing view action on a GoogleApiClient. Game-thread
 * calls that show or load ads, or open dialogs, are posted to the UI thread with runOnUiThread.
 * Billing is created only when the game calls loadBilling; its handler credits cash, consumes the
 * purchase and fills the consumables list that getConsumables relies on.
 */
package com.welnevan.boxes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.welnevan.boxes.collection.VideoAdListener;
import com.welnevan.boxes.database.IAP;
import com.welnevan.boxes.database.IAPConsumable;
import com.welnevan.boxes.database.IAPPurchaseListener;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.database.SavedData;
import com.welnevan.boxes.sys.ActionResolver;
import com.welnevan.boxes.sys.GPGSLoginListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	/**
	 * Passed to addTestDevice, so interstitial requests from that device are served as test ads.
	 */
	private final static String TEST_UNIT_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

	//Snapshot Num Retries for Resolve Conflicts
	private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

	//Snapshot Name for Saved data
	public static final String SNAPSHOT_NAME = "savedGame";


	Boxes iApp;
	InterstitialAd interstitialAd;
	RewardedVideoAd rewardedVideoAd;

	/**
	 * Replaced on each showAdForCash call. The rewarded-video callbacks report to whichever
	 * listener was set last.
	 */
	VideoAdListener videoAdListener;

	private GoogleApiClient client;
	private GPGSLoginListener gpgsListener;

	boolean saving = false;
	boolean hasBackLog = false;
	SavedData backloggedSaveData;

	FirebaseAnalytics mFirebaseAnalytics;
	AndroidAnalytics analytics;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		analytics = new AndroidAnalytics(mFirebaseAnalytics);

		// The game receives this activity as its ActionResolver and the Firebase wrapper as its
		// Analytics.
		iApp = new Boxes(this, analytics);


		initialize(iApp, config);
		saving = false;
		setupInterstitialAd();
		setupVideoAd();

		// Google Play services APIs
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}


	/**
	 * Registers one listener for the life of the activity, then starts the first load. Later loads
	 * are requested after an ad closes, after the user leaves the app from an ad, or from
	 * showAdForCash when nothing is loaded.
	 */
	private void setupVideoAd() {
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				if (videoAdListener != null){
					videoAdListener.onLoaded();
				}
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {

			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Closing the ad requests the next one right away, so a video can be ready for the
				// following showAdForCash.
				videoAdListener.onRewardedAndReturned();
				rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
						new AdRequest.Builder().build());
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				// Null until the game first calls showAdForCash, hence the check.
				if (videoAdListener != null){
					videoAdListener.onRewarded();
				}
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
						new AdRequest.Builder().build());
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				if(videoAdListener!=null){
					videoAdListener.onFailedToLoad(i);
				}
			}
		});

		rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
				new AdRequest.Builder().build());
	}

	/**
	 * Only creates the ad and sets its unit. The first load happens when the game calls
	 * loadInterstitialAd.
	 */
	private void setupInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {


			}

			@Override
			public void onAdClosed() {
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects before starting the view action so the App Indexing call has a client. onStop
		// ends the same action before it disconnects.
		client.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"AndroidLauncher Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.welnevan.boxes/http/host/path")
		);
		AppIndex.AppIndexApi.start(client, viewAction);

	}

	@Override
	public void onStop() {
		super.onStop();

		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"AndroidLauncher Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.welnevan.boxes/http/host/path")
		);
		AppIndex.AppIndexApi.end(client, viewAction);
		client.disconnect();
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingProcessor stays null unless loadBilling ran, so the release is guarded.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (billingProcessor != null) {
            // Hands purchase results back to the billing library, which then calls the handler set
            // up in loadBilling.
            billingProcessor.handleActivityResult(request, response, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /********************************************
	 * Rewarded video ad
	 */

	@Override
	public void showAdForCash(final VideoAdListener videoAdListener) {
		// Stored before posting, so the reward callbacks, which run later, reach this listener.
		this.videoAdListener = videoAdListener;
		try {


			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rewardedVideoAd.isLoaded()) {
						rewardedVideoAd.show();
					} else {
						// When no video is ready, a new load is requested and the caller is told
						// at once through notLoaded instead of waiting for the load.
						rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
								new AdRequest.Builder().build());

						videoAdListener.notLoaded();
					}
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/************************************
	 * BILLING
	 */

	BillingProcessor billingProcessor;
	/**
	 * Set by each purchase call. onProductPurchased notifies whichever listener was stored last.
	 */
	IAPPurchaseListener purchaseListener;

	/**
	 * Null until billing initializes, so getConsumables returns null before then.
	 */
	List<IAPConsumable> consumables;


	@Override
	public List<IAPConsumable> getConsumables() {
		return consumables;
	}

	@Override
	public void loadBilling() {

		 billingProcessor = new BillingProcessor(this, "YOUR_BILLING_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
			@Override
			public void onProductPurchased(String productID, TransactionDetails details) {
				// Cash is credited and the purchase consumed before the listener runs, so the same
				// product can be bought again. The payout amount comes from MonetaryPolicy by
				// product id.
				iApp.userData().recieveCash(MonetaryPolicy.get_iap_payout(productID));
				billingProcessor.consumePurchase(productID);

				if (purchaseListener != null){
					purchaseListener.onPurchased(productID);
				}

			}

			@Override
			public void onPurchaseHistoryRestored() {

			}

			@Override
			public void onBillingError(int errorCode, Throwable error) {
				Gdx.app.log("tttt AndroidLauncher", "onBlilingError: ");

			}

			@Override
			public void onBillingInitialized() {
				if (billingProcessor != null && billingProcessor.isInitialized()){
					// A new list is built on each initialization, with one IAPConsumable per SKU
					// the store returned, carrying its price text. Products the store does not
					// return are left out.
					consumables = new ArrayList<>();

					List<SkuDetails> skus = billingProcessor.getPurchaseListingDetails(new ArrayList<String>(Arrays.asList(IAP.SKU_IDS)));

					if (skus != null) {
						for (SkuDetails sku : skus) {
							consumables.add(new IAPConsumable(sku.productId, sku.priceText));
						}
					}

				}else{
					Gdx.app.log("tttt AndroidLauncher", "billing not Inited");

				}

			}
		});

	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Writes the current frame as a PNG under the app's files directory, exposes it through the
     * FileProvider authority, and offers it with share text in a chooser. The URI read grant lets
     * the receiving app open the file. Any exception, such as one from the screenshot or the file
     * provider, ends in an alert dialog instead.
     */
    @Override
	public void shareScore() {
		try {
			File imagePath = new File(this.getFilesDir(), "screenshots");
            File newFile = new File(imagePath, "screenshot.png");
            Uri uri = FileProvider.getUriForFile(this, "com.welnevan.boxes.fileprovider", newFile);

            FileHandle fileHandle = Gdx.files.getFileHandle(newFile.getAbsolutePath(), Files.FileType.Absolute);

			saveScreenshot(fileHandle);

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my Highscore!");
			sendIntent.setType("image/png");
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sendIntent.putExtra(Intent.EXTRA_TEXT, "UNBOX - DOWNLOAD FOR ANDROID:https://play.google.com/store/search?q=unbox&c=apps");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "OurCoolGame - Share Via"));
		}catch (Exception e){
			// Called from the game's thread; the dialog belongs to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			new AlertDialog.Builder(AndroidLauncher.this)
					.setTitle("Unable to share.")
					.setMessage("Unbox was unable to take a screenshot and share at this time.")
					.setCancelable(true)

					.setIcon(android.R.drawable.ic_dialog_alert)

					.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
				}
			});
		}

	}

	/**
	 * Reads the whole back buffer as RGBA bytes, flipped vertically by the true argument, copies
	 * them into a Pixmap of the same size and writes that as a PNG. The finally block frees the
	 * Pixmap's native memory even if writing fails, while the exception still reaches the caller.
	 */
	public static FileHandle saveScreenshot(FileHandle fh) throws Exception {
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
		Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
		try {
			BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
			PixmapIO.writePNG(fh, pixmap);
		} finally {
			pixmap.dispose();
		}
		return fh;
	}


	@Override
	public boolean isDeveloper() {
		return false;
	}

	@Override
	public String gameVersion() {
		return "1.1.9";
	}

	@Override
	public void showInterstitialAd(){
		try {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The show is skipped silently when no interstitial has finished loading.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void loadInterstitialAd(){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each request marks the configured test device and is built on the UI thread,
					// where the ad object is used.
					AdRequest interstitialRequest = new AdRequest.Builder()
							.addTestDevice(TEST_UNIT_DEVICE_ID).build();
					interstitialAd.loadAd(interstitialRequest);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void purchase(IAPConsumable iapConsumable, IAPPurchaseListener purchaseListener) {
		this.purchaseListener = purchaseListener;
		// billingProcessor is set only by loadBilling. isBillingReady reports whether it exists
		// and has initialized.
		billingProcessor.purchase(this, iapConsumable.productId);
	}

	@Override
	public boolean isBillingReady() {
		// Needs billing created, billing initialized and an active network; if any one is missing,
		// the result is false.
		return billingProcessor != null && billingProcessor.isInitialized() && isNetworkAvailable();
	}

	@Override
	public void logError(String message) {
		// The message itself is used as the Firebase event name, with no parameters.
		mFirebaseAnalytics.logEvent(message, new Bundle());

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only checks that an active network is reported; its connection state is not examined.
		return activeNetworkInfo != null;
	}

	@Override
	public void cashEvent(String eventID, int value){
	}

	@Override
	public void makeErrorMessage(final String title, final String msg, final boolean forceExit) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No dialog is shown once Gdx.app is null. The dialog cannot be cancelled, and
				// when forceExit is true its OK button exits the game.
				if (Gdx.app != null) {
					new AlertDialog.Builder(AndroidLauncher.this)
							.setTitle(title)
							.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (forceExit) {
										Gdx.app.exit();
									}
								}
							})


							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
				}
			}
		});
	}
}
