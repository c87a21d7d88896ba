/*
 * Shows the photos listed in a string-array resource as swipeable pages and lets the user share
 * the current photo, set it as wallpaper, or toggle captions. PhotoPagerAdapter builds one
 * PhotoViewerFragment per array entry and keeps weak references to them, so a caption toggle can
 * reach pages that are still alive. captionsVisible is shared state: the adapter reads it for new
 * pages, and it is saved across recreation under "CaptionState". Setting a wallpaper first checks
 * the storage permission, then copies the asset into the public Pictures folder, resolves a
 * MediaStore content URI and offers it to an ATTACH_DATA chooser, with WallpaperManager as the
 * fallback. wallpaperPending links that direct path to WallpaperSetReceiver, which shows a success
 * toast when the system reports the change.
 */
package com.mivorio.dev523435.app591719;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery86517_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one gate; isAdEnabled asks it each time it
     * is called.
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

    PhotoPagerAdapter photoAdapter;
    PhotoViewPager photoPager;

    /**
     * Set to 2 just before each permission request; onRequestPermissionsResult matches on the
     * literal 2, so the two values must stay equal.
     */
    private int permissionRequestCode;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Computed once when the activity object is built; it gates the menu entries as well as
     * setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Only a starting value; onCreate overwrites it from saved state or from captionsEnabled.
     */
    private boolean captionsVisible = captionsEnabled;
    private ViewerState viewerState = null;

    /**
     * True only while a direct WallpaperManager write started here is waiting for the system's
     * wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    private Uri exportPhotoToStorage(int itemIndex, boolean forWallpaper) {
        String assetPath = getPhotoAssetPath(itemIndex);
        Uri destinationUri = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "sea.jpg" gives ".jpg".
                String assetExtension = assetName.substring(assetName.lastIndexOf("."));

                String fileName;

                if (forWallpaper) {
                    fileName = "wallpaper";

                    if (assetName == null || "".equals(assetName)) {
                        assetExtension = ".jpg";
                    } else {
                        assetExtension = assetName.substring(assetName.lastIndexOf("."));
                    }
                } else {
                    fileName = "image";

                    if (assetName == null || "".equals(assetName)) {
                        assetExtension = ".jpg";
                    } else {
                        fileName = assetName;
                    }
                }

                File destinationDir;

                // Both branches end in <external storage>/Pictures/3D Wallpapers. FROYO (API 8)
                // and later ask the platform for the public Pictures folder, and older builds
                // compose the path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Wallpapers");
                } else {
                    destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Wallpapers");
                }

                if (!destinationDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    destinationDir.mkdirs();
                }

                String destinationUriString = destinationDir.getAbsolutePath();

                if (destinationUriString != null) {
                    destinationUriString = uniqueFileUri(destinationUriString, fileName, assetExtension);
                }

                File destinationFile = null;

                if (destinationUriString != null) {
                    destinationUri = Uri.parse(destinationUriString);

                    if (destinationUri != null) {
                        destinationFile = new File(destinationUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFd, destinationFile);

                        // Scanning puts the new file into MediaStore; setAsWallpaper then looks
                        // the file up there by this same path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // A partial copy is removed, so the caller finds no file to offer.
                        destinationFile.delete();
                    }
                }
            }
        }

        return destinationUri;
    }

    // Appends an increasing number to the base name until no file of that name exists.
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        int fileNumber = 0;

        String fileNameWithoutNumber = baseName + extension;
        File checkFile = new File(directory, fileNameWithoutNumber);

        String fileNameWithNumber = "";
        String result = "";

        while (checkFile.exists()) {
            fileNumber++;
            fileNameWithNumber = baseName + fileNumber + extension;
            checkFile = new File(directory, fileNameWithNumber);
        }

        if (fileNumber == 0) {
            result = "file://" + directory + File.separator + fileNameWithoutNumber;
        } else {
            result = "file://" + directory + File.separator + fileNameWithNumber;
        }

        return result;
    }

    /**
     * Out-of-range indexes are ignored, so callers may pass position + 1 on the last page.
     * FragmentStatePagerAdapter.instantiateItem hands back the fragment it already holds for that
     * position or builds one through getItem, and the override below records it in fragmentRefs.
     */
    private void updateFragmentCaptions(final int fragmentIndex, boolean visible, boolean allowAnimation) {
        if (fragmentIndex >= 0 && fragmentIndex < photoAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)photoAdapter.instantiateItem(photoPager, fragmentIndex);

            if (fragment != null) {
                fragment.setCaptionVisible(visible, allowAnimation);
            }
        }
    }

    /**
     * Streams the asset in 8 KB chunks. Closing the buffered output flushes its last bytes, so an
     * error at close time also reaches the caller as an IOException, after which
     * exportPhotoToStorage deletes the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        byte[] buffer = new byte[8192];

        int bytesRead = 0;

        try {
            inStream = new BufferedInputStream(assetFd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

            while ((bytesRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private Intent createShareIntent(int itemIndex) {
        Intent createdIntent = null;

        if (shareEnabled) {
            Intent shareIntent = null;

            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/jpeg");

                String photoPath = getPhotoAssetPath(itemIndex);

                if (photoPath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev523435.app591719.provider.FileAssetProvider/" + photoPath));
                } else {
                    shareIntent = null;
                }
            }

            if (shareIntent != null) {
                createdIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return createdIntent;
    }

    /**
     * Maps a page index to its asset path and returns "" when the index is outside the array or
     * the entry is blank; callers test for "" before going on. Example: index 2 of
     * {"a.jpg","b.jpg","c.jpg"} gives Gallery86517/gallery_591719_523435_86517/c.jpg, and index 3
     * gives "".
     */
    private String getPhotoAssetPath(int itemIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery86517_photo_files);

        String assetPath = "";

        if (itemIndex >= 0 && itemIndex < photoFiles.length && !"".equals(photoFiles[itemIndex])) {
            assetPath = "Gallery86517" + "/" + "gallery_591719_523435_86517" + "/" + photoFiles[itemIndex];
        }

        return assetPath;
    }

    /**
     * On GINGERBREAD and later, or when WallpaperUtils.supportsAttachData() is true, the photo is
     * exported, given a MediaStore URI and offered to any app that handles ACTION_ATTACH_DATA.
     * Otherwise the asset is written straight to the wallpaper through WallpaperManager.
     */
    private void setAsWallpaper(int itemIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.supportsAttachData()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoAssetPath(itemIndex);

                    if (assetPath != "") {
                        // forWallpaper receives wallpaperEnabled, which is true inside this
                        // branch, so the copy is named "wallpaper…".
                        Uri exportedPhoto = exportPhotoToStorage(itemIndex, wallpaperEnabled);

                        File savedImageFile = new File(exportedPhoto.getPath());
                        String absFilePath = savedImageFile.getAbsolutePath();

                        Uri contentFileUri = null;

                        // Looks up an existing MediaStore row with the same file path, so a file
                        // already indexed by the scan is reused. If there is none and the file
                        // exists, a row is inserted instead.
                        Cursor fileCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {absFilePath}, null);

                        if (fileCursor != null && fileCursor.moveToFirst()) {
                            int imageId = fileCursor.getInt(fileCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Example: row id 42 gives the images collection URI with "/42"
                            // appended.
                            contentFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if (savedImageFile.exists()) {
                            ContentValues fileContentValues = new ContentValues();

                            fileContentValues.put(MediaStore.MediaColumns.DATA, absFilePath);
                            contentFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileContentValues);
                        }

                        if (fileCursor != null) {
                            fileCursor.close();
                        }

                        if (contentFileUri != null) {
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                            setAsIntent.setDataAndType(contentFileUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app open the content URI without its
                            // own storage permission.
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(setAsIntent, this.getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                // Reached only when no activity can take the chooser. The
                                // alternative from WallpaperUtils is tried first, then the direct
                                // write.
                                if (WallpaperUtils.isAlternativeAvailable()) {
                                    WallpaperUtils.startAlternative(this);
                                } else {
                                    // No "set as" handler: set the wallpaper directly from the asset.
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows finds it true and shows the
                                                // success toast.
                                                wallpaperPending = true;
                                                InputStream stream = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(stream);
                                                } finally {
                                                    stream.close();
                                                }
                                            } catch (IOException ioe) {
                                                // Cleared on failure so a later wallpaper change
                                                // made elsewhere shows no success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                // Same direct write as the fallback above, used on devices that have no
                // attach-data support.
                String assetPath = getPhotoAssetPath(itemIndex);

                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    }

    /**
     * The export writes to public storage, so WRITE_EXTERNAL_STORAGE must be held first. If it is
     * already granted, the current page is used at once. If the user denied it before and a
     * rationale is due, a dialog explains why and OK asks again. Otherwise the system prompt
     * appears directly. A grant arrives in onRequestPermissionsResult, and Cancel ends the flow
     * with nothing done.
     */
    private void checkPermissionsAndSetWallpaper() {
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionRequest = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery86517_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(permissionRequest);
                builder.setPositiveButton(android.R.string.ok, clickListener);
                builder.setNegativeButton(android.R.string.cancel, clickListener);

                AlertDialog dialog = builder.create();

                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page being left and the page coming in are visible, so both are
        // brought to the current caption state without animation.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isAdSupported() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView before syncing the newly selected page's caption.
        photoPager.activeView = null;

        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery86517_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return adGate.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        int themeId = super.getThemeResId();

        // Unpinned theme variants map to their pinned counterparts, and any other theme is
        // returned unchanged.
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return themeId;
        }
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        // Adds the content banner after the base class has loaded its own ads.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int photoIndex = photoPager.getCurrentItem();
        boolean result = true;

        if (photoIndex != -1) {
            // The group ids match those used in onCreateContextMenu: 1 is wallpaper and 3 is
            // share. Group 2 is consumed with no action, and any other group goes to the base
            // class.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkPermissionsAndSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(photoIndex);

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity();

        if (savedInstanceState != null) {
            // A missing key defaults to showing captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Created once here and handed to every fragment that getItem builds.
        viewerState = ViewerState.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        // The receiver hears every wallpaper change on the device but only reacts while
        // wallpaperPending is set.
        registerReceiver(wallpaperReceiver, intentFilter);

        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = findViewById(R.id.pager);

        // 16 dp converted to pixels for the gap between pages; at density 2.0 this gives 32 px.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        photoPager.setPageMargin(pageMargin);
        photoPager.setAdapter(photoAdapter);
        photoPager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int intentIndex = -1;

            if (extras != null) {
                intentIndex = extras.getInt("index_position", -1);
            }

            // -1 means the extra is absent. Passing false to setCurrentItem jumps straight to the
            // page with no scroll animation.
            if (intentIndex != -1) {
                photoPager.setCurrentItem(intentIndex, false);
            }
        }

        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group ids 1 and 3 are what onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Added in code with id R.id.share so onOptionsItemSelected's share case handles it,
            // and it is always shown in the action bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; leaving it out would leak the receiver past the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkPermissionsAndSetWallpaper();

                break;
            case R.id.share:
                startActivity(createShareIntent(photoPager.getCurrentItem()));

                break;
            case R.id.captions:
                // Only the current page animates its caption change. The loop below updates the
                // other live pages without animation.
                captionsVisible = !captionsVisible;

                int fragmentIndex = photoPager.getCurrentItem();

                updateFragmentCaptions(fragmentIndex, captionsVisible, true);

                // Only fragments that are still alive are updated; new ones pick up the state in getItem.
                for (int photoIndex = 0; photoIndex < photoAdapter.getCount(); photoIndex++) {
                    Fragment fragment = null;
                    // fragmentRefs is keyed by page position and holds weak references, so a page
                    // the adapter has dropped yields null here and is skipped.
                    WeakReference<Fragment> fragmentRef = photoAdapter.fragmentRefs.get(photoIndex);

                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }

                    PhotoViewerFragment updateFragment = (PhotoViewerFragment)fragment;

                    if (photoIndex != fragmentIndex && updateFragment != null) {
                        updateFragment.setCaptionVisible(captionsVisible, false);
                    }
                }

                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, so both paths restore the same state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only for changes started by the direct WallpaperManager write, then
     * clears the flag so each write produces at most one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each page position to a weak reference to its fragment. instantiateItem replaces
         * the entry, and destroyItem clears the reference but keeps the key.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is read from the files array on each call. getItem indexes the titles and
            // captions arrays with the same position, so they must be at least as long.
            return getResources().getStringArray(R.array.Gallery86517_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources r = getResources();

            if (r != null) {
                String[] photoFiles = r.getStringArray(R.array.Gallery86517_photo_files);
                String[] photoTitles = r.getStringArray(R.array.Gallery86517_photo_titles);
                String[] photoCaptions = r.getStringArray(R.array.Gallery86517_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Gallery86517" + "/" + "gallery_591719_523435_86517" + "/" + photoFiles[position],
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            viewerState);
                }
            }

            // Reached only when the resources or one of the arrays is unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object returnObject = super.instantiateItem(container, position);

            if (returnObject != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment)returnObject;

                WeakReference<Fragment> oldFragmentRef = fragmentRefs.get(position);

                if (oldFragmentRef != null) {
                    // The old reference is cleared before it is replaced, so nothing keeps
                    // pointing at a fragment from an earlier instantiation.
                    oldFragmentRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
            }

            return returnObject;
        }
    }
}
