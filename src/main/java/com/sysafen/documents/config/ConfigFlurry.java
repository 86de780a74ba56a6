/*
 * Starts the Flurry agent and fetches its remote config. Once the config is activated, it parses
 * several config strings into JSON and stores what they hold: ad ids and a mediation flag go to
 * the app's SharedPreferences file named after the package, more-app entries and update details go
 * to static dialog setters, and the notification schedule goes through SharedPreferencesUtil.
 * funcQueryFlurry must run first, and initData runs only from its listener. The static flags are
 * reset on each query, so initData and the home-screen fallback run at most once per query. The
 * getters are read elsewhere and return a fixed default when nothing is stored.
 */
package com.sysafen.documents.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.sysafen.documents.ads.NativeUtils;
import com.sysafen.documents.ads.StartAppAds;
import com.sysafen.documents.ma.MoreAppDialog;
import com.sysafen.documents.ma.MoreAppObject;
import com.sysafen.documents.update.NewUpdateDialog;
import com.sysafen.documents.update.UpdatedModel;
import com.sysafen.documents.utils.SecurityUtils;
import com.sysafen.documents.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFlurry {
    /**
     * Log tag: the fully qualified class name.
     */
    public static String TAG = ConfigFlurry.class.getName();
    /**
     * Set once onActivateComplete has run initData, so a later activation callback in the same
     * query is ignored.
     */
    private static boolean isCheckQuery = false;
    /**
     * Set once a fetch error has opened the home screen, so repeated errors open it only once.
     */
    private static boolean isCheckChangeScreen = false;

    /**
     * Rebuilt by each initData run that reaches the more-app block. It then holds at most the
     * single update model parsed from "update".
     */
    public static ArrayList<UpdatedModel> mListVersionApp;
    /**
     * The listener of the latest query. A new query unregisters it, so an earlier screen hears no
     * later callbacks.
     */
    private static FlurryConfigListener mFlurryConfigListener;

    /**
     * Order matters here: flags are reset, the agent is built with the app key, the old listener
     * is swapped for a new one, and only then is the fetch started.
     */
    static void funcQueryFlurry(Activity activity, String appKey) {
        try {
            // Reset so that this query can run initData and the fallback again, even if an earlier
            // query already did.
            isCheckQuery = false;
            isCheckChangeScreen = false;
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(activity, appKey);

            FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
            if (mFlurryConfigListener != null) {
                mFlurryConfig.unregisterListener(mFlurryConfigListener);
            }
            mFlurryConfigListener = new FlurryConfigListener() {

                // Activating makes the fetched values readable; parsing waits for
                // onActivateComplete.
                @Override
                public void onFetchSuccess() {
                    // Activate the fetched config
                    mFlurryConfig.activateConfig();
                    Log.e(TAG, "onFetchSuccess");
                }

                // isRetrying is not checked, so the first error opens the home screen even if the
                // fetch is retried.
                @Override
                public void onFetchError(boolean isRetrying) {
                    // failed to load
                    Log.e(TAG, "onFetchError");
                    if (!isCheckChangeScreen) {
                        StartAppAds.showHomeActivity(activity);
                        isCheckChangeScreen = true;
                    }

                }

                @Override
                public void onFetchNoChange() {
                    // Nothing has changed from Flurry Config server
                }

                // isCache is not checked, so whichever activation comes first, cached or fetched,
                // is the one parsed.
                @Override
                public void onActivateComplete(boolean isCache) {
                    Log.e(TAG, "onActivateComplete");

                    if (!isCheckQuery) {
                        initData(mFlurryConfig, activity);
                        isCheckQuery = true;

                    }
                }
            };
            mFlurryConfig.registerListener(mFlurryConfigListener);

            // The fetch is asynchronous, and its results come back only through the listener
            // registered above.
            mFlurryConfig.fetchConfig();


        } catch (Exception ex) {
            Log.e(TAG, "Exception__total: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Parses five config keys in order: full; ma together with update and config_notifi; nb; bn;
     * nt. Each block has its own try, so a malformed key loses only its own block. The exception
     * is ma, update and config_notifi, which share one try.
     */
    private static void initData(final FlurryConfig mFlurryConfig, Activity activity) {
        /**FULL*/
        try {
            // When the key is missing, the default "-1" is decoded instead. If that does not yield
            // a JSON object, the JSONException skips the whole block, including the first
            // interstitial.
            String json = mFlurryConfig.getString("full", "-1");
            String keyD = SecurityUtils.decode(json);
            JSONObject jsonObject = new JSONObject(keyD);
            // Each level is read with getString and parsed again. This accepts the value either as
            // a nested object or as a string holding JSON, because getString turns a nested object
            // back into its text.
            String fullAds = jsonObject.getString("full_ads");

            JSONObject jsonObject_FullAds = new JSONObject(fullAds);
            JSONArray jsonArray = jsonObject_FullAds.getJSONArray("ads");
            // Every entry writes the same preference keys, so the last entry's values win. For
            // example, mediation "true" followed by "false" leaves "false" stored.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject_ads = jsonArray.getJSONObject(i);

                /**MEDIATION*/
                JSONObject jsonObjectMedia = jsonObject_ads.getJSONObject("mediation");
                String enable_Media = jsonObjectMedia.getString("enable");
                setMediation(activity, enable_Media);
                String appId = jsonObjectMedia.getString("appid");
                setIdIronSource(activity, appId);

                Log.e(TAG, "setIdIronSource: " + appId);

                /**FULL*/
                JSONObject jsonObjectFull = jsonObject_ads.getJSONObject("full");

                // The keys of "full" are not fixed; every value under them is parsed as an object
                // holding an "ads" array. An empty "full" has no names (null) and no ads.
                JSONArray jsonArrayCountFull = jsonObjectFull.names();

                for (int j = 0; jsonArrayCountFull != null && j < jsonArrayCountFull.length(); j++) {
                    String json__Full = jsonObjectFull.getString(jsonArrayCountFull.get(j).toString());
                    JSONObject jsonObject_Full = new JSONObject(json__Full);
                    JSONArray jsonArray_Ads = jsonObject_Full.getJSONArray("ads");

                    // Entries are matched on type "open_ads", "admob" or "fb", and other types are
                    // skipped. A later entry of the same type replaces an earlier id.
                    for (int index = 0; index < jsonArray_Ads.length(); index++) {

                        JSONObject jsonObject_type = jsonArray_Ads.getJSONObject(index);

                        if (jsonObject_type.getString("type").equals("open_ads")) {
                            setIdOpenAds(activity, jsonObject_type.getString("id"));
                            Log.e(TAG, "AAAAAA_OpenAds: " + jsonObject_type.getString("id"));

                        } else if (jsonObject_type.getString("type").equals("admob")) {
                            setIdInterstitialAdMob(activity, jsonObject_type.getString("id"));
                            Log.e(TAG, "AAAAAA_AdMob: " + jsonObject_type.getString("id"));
                        } else if (jsonObject_type.getString("type").equals("fb")) {
                            setIdInterstitialFB(activity, jsonObject_type.getString("id"));
                            Log.e(TAG, "AAAAAA_FB: " + jsonObject_type.getString("id"));

                        }
                    }

                }

            }

            // apply() updates the in-memory preferences at once, so this reads the value stored in
            // the loop above. If nothing was stored, the default "1" is not "true" and the second
            // branch runs.
            if (getMediation(activity).equals("true")) {
                StartAppAds.funcShowIS(activity, "run_app");
            } else {
                // Passes the stored id, or "" when no "fb" entry was found.
                StartAppAds.funcShowFAN(activity, "run_app", getIdInterstitialFB(activity));
            }


        } catch (JSONException ex) {
            // Only JSONException is caught here; any other exception ends initData before the
            // later blocks run.
            Log.e(TAG, "full_Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        /**MORE APP*/
        try {
            // Replaced before parsing, so a parse failure before the add below leaves it empty.
            mListVersionApp = new ArrayList<>();
            String jsonMa = mFlurryConfig.getString("ma", "-1");
            String keys = SecurityUtils.decode(jsonMa);
            JSONObject jsonObject = new JSONObject(keys);
            JSONArray jsonArray = jsonObject.getJSONArray("apps");

            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Each app is handed to MoreAppDialog one at a time. "priority" is read as text
                // and parsed, so a non-numeric value throws NumberFormatException. The catch below
                // takes it, which also skips the update and notification config.
                MoreAppDialog.setMoreAppObject(new MoreAppObject(object.getString("pkm"),
                        object.getString("icon"), object.getString("des"),
                        object.getString("cover"), object.getString("title"),
                        Integer.parseInt(object.getString("priority")),
                        object.getString("numberRate"), object.getString("totalDownload")));
            }

            /**UPDATE*/
            String jsonUpdate = mFlurryConfig.getString("update", "-1");
            // getInt and getBoolean throw JSONException when a field is missing or cannot be
            // converted. That also skips configNotify, which shares this try.
            String info = SecurityUtils.decode(jsonUpdate);
            JSONObject json = new JSONObject(info);
            UpdatedModel mUpdatedModel = new UpdatedModel();
            mUpdatedModel.setTitle(json.getString("title"));
            mUpdatedModel.setDes(json.getString("des"));
            mUpdatedModel.setStatus(json.getInt("status"));
            mUpdatedModel.setUrl(json.getString("url"));
            mUpdatedModel.setUrl(json.getString("url"));
            mUpdatedModel.setForce(json.getBoolean("force"));
            mUpdatedModel.setVersionCode(json.getInt("version_code"));
            // Only this model is added, so the list has one element after a successful run.
            mListVersionApp.add(mUpdatedModel);
            NewUpdateDialog.setmUpdatedModel(mUpdatedModel);

            /**CONFIG NOTIFICATION*/
            configNotify(mFlurryConfig, activity);

        } catch (Exception ex) {
            Log.e("TAGGGGG", "Exception_onActivateComplete: " + ex.getMessage());
            ex.printStackTrace();

        }
        /**NATIVE BANNER*/
        try {
            // Read in layers as above: nb_param, then native_banner, then its ads array. Only
            // types "fb" and "admob" are stored, and later entries overwrite earlier ones.
            String json = mFlurryConfig.getString("nb", "-1");
            String keyD = SecurityUtils.decode(json);
            JSONObject jsonTopObject = new JSONObject(keyD);
            String nbParam = jsonTopObject.getString("nb_param");

            JSONObject jsonObject_nbParam = new JSONObject(nbParam);
            String nativeBanners = jsonObject_nbParam.getString("native_banner");
            JSONObject jsonObjectBanner = new JSONObject(nativeBanners);
            JSONArray jsonArrayAds = jsonObjectBanner.getJSONArray("ads");

            for (int i = 0; i < jsonArrayAds.length(); i++) {
                JSONObject object = jsonArrayAds.getJSONObject(i);
                String type = object.getString("type");
                if (type.equals("fb")) {
                    setIdNativeBannerFacebook(activity, object.getString("id"));
                    Log.e(TAG, "id_native_banner_fb: " + object.getString("id"));
                } else if (type.equals("admob")) {
                    // Writes the same ID_NATIVE_ADS key as the admob entry of the nt block. That
                    // block runs later, so its id replaces this one when both exist.
                    setIdNativeAdMob(activity, object.getString("id"));
                    Log.e(TAG, "id_native_banner_admob: " + object.getString("id"));
                }

            }

        } catch (JSONException ex) {
            Log.e(TAG, "nb_Exception: " + ex.getMessage());
            ex.printStackTrace();
        }

        /**BANNER*/
        try {
            // Read in layers as bn_ads, param_banner, then ads. A parse error here leaves the
            // banner ids as they were stored before.
            String json = mFlurryConfig.getString("bn", "-1");
            String keyD = SecurityUtils.decode(json);
            JSONObject jsonTopObject = new JSONObject(keyD);

            String bn_ads = jsonTopObject.getString("bn_ads");

            JSONObject jsonObject_bn_ads = new JSONObject(bn_ads);
            String paramBanner = jsonObject_bn_ads.getString("param_banner");

            JSONObject jsonObject = new JSONObject(paramBanner);
            JSONArray jsonArrayAds = jsonObject.getJSONArray("ads");

            for (int i = 0; i < jsonArrayAds.length(); i++) {

                JSONObject object = jsonArrayAds.getJSONObject(i);

                String type = object.getString("type");
                if (type.equals("fb")) {
                    setIdBannerFacebook(activity, object.getString("id"));
                    Log.e(TAG, "id_banner_fb: " + object.getString("id"));
                } else if (type.equals("admob")) {
                    setIdBannerAdMob(activity, object.getString("id"));
                    Log.e(TAG, "id_banner_admob: " + object.getString("id"));
                }

            }

        } catch (JSONException ex) {
            Log.e(TAG, "bn_Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        /**NATIVE*/
        try {
            // Read in layers as nt_ads, param_native, then ads. The native preload after the loop
            // runs only if all of this parses.
            String json = mFlurryConfig.getString("nt", "-1");
            String keyD = SecurityUtils.decode(json);
            JSONObject jsonTopObject = new JSONObject(keyD);

            String nt_ads = jsonTopObject.getString("nt_ads");
            JSONObject jsonObject_nt_ads = new JSONObject(nt_ads);
            String paramNative = jsonObject_nt_ads.getString("param_native");

            JSONObject jsonObject = new JSONObject(paramNative);
            JSONArray jsonArrayAds = jsonObject.getJSONArray("ads");

            for (int i = 0; i < jsonArrayAds.length(); i++) {
                JSONObject object = jsonArrayAds.getJSONObject(i);

                String type = object.getString("type");
                if (type.equals("fb")) {
                    setIdNativeFacebook(activity, object.getString("id"));
                    Log.e(TAG, "id_nt_fb: " + object.getString("id"));
                } else if (type.equals("admob")) {
                    setIdNativeAdMob(activity, object.getString("id"));
                    Log.e(TAG, "id_nt_admob: " + object.getString("id"));
                }

            }

            // Preload native ads
            NativeUtils.loadNativeFB(activity);
        } catch (JSONException ex) {
            Log.e(TAG, "nt_Exception: " + ex.getMessage());
            ex.printStackTrace();
        }

    }


    /**
     * Stores the notification schedule and its content lists, which AlarmReceiver later reads.
     * hour and minute are strings parsed with parseInt. A NumberFormatException is not caught here
     * and reaches the catch in initData.
     */
    private static void configNotify(FlurryConfig mFlurryConfig, Activity activity) {
        try {
            String jsonNotifi = mFlurryConfig.getString("config_notifi", "-1");
            String keyNotifi = SecurityUtils.decode(jsonNotifi);
            JSONObject jsonNotifiObject = new JSONObject(keyNotifi);
            int hour = Integer.parseInt(jsonNotifiObject.getString("hour"));
            int minute = Integer.parseInt(jsonNotifiObject.getString("minute"));
            // Boolean.parseBoolean gives true only for "true", in any letter case. Any other text,
            // such as "1", stores false.
            boolean isOpenNotifi = Boolean.parseBoolean(jsonNotifiObject.getString("is_show"));
            Log.e(TAG, "Hour: " + hour + " minute: " + minute + " isOpenNotifi: " + isOpenNotifi);
            SharedPreferencesUtil.setHour(activity, hour);
            SharedPreferencesUtil.setMinute(activity, minute);
            SharedPreferencesUtil.setOpenNotifi(activity, isOpenNotifi);
            JSONArray jsonArray = jsonNotifiObject.getJSONArray("notifi_content");
            int size = jsonArray.length();
            // The count is stored before the content. If an entry fails to parse below, the new
            // count is kept while the title and text lists keep their old values. AlarmReceiver
            // uses this count as the bound of its random index.
            SharedPreferencesUtil.setSizeListContentNotifi(activity, size);

            StringBuilder mTitle = new StringBuilder();
            StringBuilder mContent = new StringBuilder();
            // Each title and each text is followed by a comma, so entries "A" and "B" give "A,B,".
            // Position i in both lists belongs to the same entry.
            for (int index = 0; index < size; index++) {
                JSONObject jsonObjectContent = jsonArray.getJSONObject(index);
                String contentTitle = jsonObjectContent.getString("content_title");
                String contentText = jsonObjectContent.getString("content_text");
                mTitle.append(contentTitle).append(",");
                mContent.append(contentText).append(",");
            }
            SharedPreferencesUtil.saveListContentNotifyTitle(activity, mTitle.toString());
            SharedPreferencesUtil.saveListContentNotifiText(activity, mContent.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "config notifi exception: " + e.getMessage());

        }

    }


    /**
     * SET/GET MEDIATION ID
     */
    private static void setMediation(Activity activity, String id) {
        // Every setter here writes to the private preferences file named after the package.
        // apply() writes to disk in the background, but the value is visible in memory at once.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_MEDIATION", id);
        editor.apply();
    }


    public static String getMediation(Activity activity) {
        // Returns "1" when nothing is stored; initData compares the result with "true".
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_MEDIATION", "1");
    }

    /**
     * SET/GET IRONSOURCE ID
     */
    private static void setIdIronSource(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_IRONSOURCE", id);
        editor.apply();
    }


    public static String getIdIronSource(Activity activity) {
        // Returns "1" when no id has been stored.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_IRONSOURCE", "1");
    }

    /**
     * SET/GET OPEN ADS ID
     */
    public static void setIdOpenAds(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_OPEN_ADS", id);
        editor.apply();
    }


    public static String getIdOpenAds(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_OPEN_ADS", "1");
    }

    /**
     * The key is spelled "FIST_OPEN", and getOpenApp must use the same spelling. getOpenApp
     * returns false until this is first called.
     */
    public static void setOpenApp(Context context, boolean isOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("FIST_OPEN", isOpen);
        editor.apply();

    }

    public static boolean getOpenApp(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("FIST_OPEN", false);
    }


    /**
     * SET/GET NATIVE BANNER FB ID
     */
    private static void setIdNativeBannerFacebook(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_NATIVE_BANNER_FB", id);
        editor.apply();
    }


    public static String getIdNativeBannerFB(Activity activity) {
        // Returns "" when no id has been stored, as do the other ad id getters below.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_NATIVE_BANNER_FB", "");
    }

    /**
     * SET/GET NATIVE ADMOB ID
     */
    private static void setIdNativeAdMob(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_NATIVE_ADS", id);
        editor.apply();
    }


    public static String getIdNativeAdMob(Activity activity) {
        // Holds the admob id from whichever of the nb or nt blocks wrote last.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_NATIVE_ADS", "");
    }

    /**
     * SET/GET NATIVE FB ID
     */
    private static void setIdNativeFacebook(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_NATIVE_FB", id);
        editor.apply();
    }


    public static String getIdNativeFB(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_NATIVE_FB", "");
    }

    /**
     * SET/GET BANNER FB ID
     */
    private static void setIdBannerFacebook(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_BANNER_FB", id);
        editor.apply();
    }


    public static String getIdBannerFB(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_BANNER_FB", "");
    }

    /**
     * SET/GET BANNER ADMOB ID
     */
    private static void setIdBannerAdMob(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_BANNER_ADMOB", id);
        editor.apply();
    }


    public static String getIdBannerAdMob(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_BANNER_ADMOB", "");
    }

    /**
     * SET/GET INTERSTITIAL FB ID
     */
    private static void setIdInterstitialFB(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_INTERSTITIAL_FB", id);
        editor.apply();
    }


    public static String getIdInterstitialFB(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_INTERSTITIAL_FB", "");
    }


    /**
     * SET/GET INTERSTITIAL ADMOB ID
     */
    private static void setIdInterstitialAdMob(Activity activity, String id) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID_INTERSTITIAL_ADMOB", id);
        editor.apply();
    }


    public static String getIdInterstitialAdMob(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("ID_INTERSTITIAL_ADMOB", "");
    }


    /**
     * SET/GET COUNT REMOVE ADS
     */
    public static void setCountRemoveAds(Activity activity, int countID) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("COUNT_REMOVE_ADS", countID);
        editor.apply();
    }

    public static int getCountRemoveAds(Activity activity) {
        // Returns 0 until setCountRemoveAds has stored a value.
        int id = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt("COUNT_REMOVE_ADS", 0);
        return id;
    }

}
