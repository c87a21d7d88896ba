/*
 * Shows the bundled gallery photos as a grid of square thumbnails in a RecyclerView and opens a
 * detail screen when one is tapped. A long press builds a context menu whose item id carries the
 * adapter position and whose group id picks the action: 1 sets a wallpaper, 3 shares the photo.
 * The wallpaper action may first ask for the storage write permission. It then copies the asset to
 * the public Pictures folder, resolves a MediaStore content URI and offers an attach-data chooser.
 * When no activity handles that chooser, it streams the asset straight to WallpaperManager. The
 * wallpaperPending flag links that last path to the receiver that onCreate registers and onDestroy
 * unregisters, so the success toast appears only after a wallpaper change this screen started.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery86517 extends MivorioActivity
	implements PhotoClickListener
{
	/**
	 * Built in onCreate only when the recycler view exists in the layout.
	 */
	PhotoAdapter photoAdapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 means the theme has not been resolved yet; onCreate fills it only in that case.
	 */
	int themeResId = -1;
	private int defaultIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and cleared by WallpaperSetReceiver or on an
	 * IOException, so a wallpaper change made by another app shows no toast.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Static so the static PhotoViewHolder can read them; they decide whether a long press builds
	 * a menu and which entries it holds.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Fixed once, when the class loads, from the device check.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
	private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

	/**
	 * Recomputed in onCreate from the display size; 0 only until then.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout, 0 a list; any other value also falls back to the list.
	 */
	private int layoutMode = 1;

	@Override
	public void onPhotoClick(final int viewIndex)
	{
		// The detail activity is looked up by name at runtime; if the class is absent, the tap
		// silently does nothing.
		String className = "com.mivorio.dev523435.app591719.Gallery86517_Content";
		Class<?> cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
		}

		if (cls != null) {
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The receiving activity reads the tapped adapter position under the key
			// "index_position".
			intent.putExtra("index_position", viewIndex);
			ActivityLauncher.launch(this, intent);
		}
	}

	/**
	 * Feeds thumbnail rows from a string array of asset file names, which the constructor reads
	 * once; the item count is that array's length.
	 */
	public static final class PhotoAdapter
		extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>
	{
		private final LayoutInflater inflater;
		String[] photoFiles;
		int photoIndexFilesResId = R.array.Gallery86517_photo_index_files;
		Resources resources;
		private BitmapCache bitmapCache = null;
		private int thumbSize;
		private PhotoClickListener clickListener;

		public PhotoAdapter(final Context context, final int thumbSize, final PhotoClickListener clickListener)
		{
			this.inflater = LayoutInflater.from(context);
			this.bitmapCache = BitmapCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(this.photoIndexFilesResId);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final PhotoViewHolder holder, final int index)
		{
			String path;

			if (holder != null && holder.thumbnail != null) {
				// The asset path is the gallery folder plus the file name at this position.
				path = "Gallery86517/gallery_591719_523435_86517/" + photoFiles[index];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, path);
				// The tag records the path being requested and is cleared only when the cache
				// hands back a drawable at once.
				holder.thumbnail.setTag(path);

				// On a cache miss this returns null and the cache is given the load task, so the
				// view keeps its tag until that task handles it.
				BitmapDrawable bitmap = bitmapCache.getBitmap(path, task);
				if (bitmap != null) {
					holder.thumbnail.setImageDrawable(bitmap);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Every holder gets the same square size and click listener that the adapter received
			// from the activity.
			return new PhotoViewHolder(v, this.thumbSize, this.clickListener);
		}

		/**
		 * One square thumbnail cell that forwards taps and long presses to the activity.
		 */
		public static final class PhotoViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private PhotoClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(final View v, final int thumbSize, final PhotoClickListener clickListener)
			{
				super(v);

				this.clickListener = clickListener;
				v.setOnClickListener(this);
				// A long press builds a context menu only when at least one of the two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Width and height are both thumbSize, which keeps each cell square.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

		    @Override
		    public void onClick(final View v)
		    {
		        if (clickListener != null) {
		            final int position = getAdapterPosition(); // gets item position
		            clickListener.onPhotoClick(position);
		        }
		    }

			@Override
			public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position goes in as the menu item id so onContextItemSelected knows which
				// photo was pressed.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 is read as the wallpaper action and group 3 as share in
					// onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// This unregisters the receiver that onCreate registered; both calls must stay paired, or
		// unregisterReceiver throws or the receiver leaks.
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The system sends this broadcast whenever the wallpaper changes, and WallpaperSetReceiver
		// turns it into a toast only while a change is pending.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(this.wallpaperReceiver, intentFilter);

		if (themeResId == -1) {
			themeResId = NavigationMenuHandler.getThemeResId(this);
		}

		// The base class sets up the activity here, and the content view must already exist before
		// findViewById below can find the recycler.
		initializeActivity();

		this.recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Determine the optimum thumbnail size
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			// A thumbnail starts at a third of the shorter screen side, then the column count is
			// rounded up and the size is recomputed so the columns fill the width exactly.
			// Example: on a 1000x1600 display the start is min(333, 533) = 333, so 1000/333 = 3
			// columns. Because 1000/333.0 is about 3.003, which is more than 3, the count becomes
			// 4 and the final size is 1000/4 = 250.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Determine number of thumbnails per row based on the desired thumbnail size
			this.columnCount = display.getWidth() / thumbSize;
			double colWidth = (double) display.getWidth() / thumbSize;
			if (this.columnCount < colWidth) {
				this.columnCount++;
			}
			thumbSize = display.getWidth() / this.columnCount;
			recyclerView.setHasFixedSize(true);

			// choose the layout manager for the layout mode (1 = grid, 0 = list)
			switch (this.layoutMode) {
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(this.layoutManager);

			// specify an adapter
			photoAdapter = new PhotoAdapter(this, thumbSize, this);

			// Only the grid gets the 4.0 spacing decoration; the list layout has none.
			if (this.layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(photoAdapter);
		}

		LinearLayout layout = findViewById(R.id.contentAdLayout);
		// The banner is loaded into contentAdLayout whether or not the recycler was found.
		AdManager.loadBanner(Gallery86517.this, layout);

	}

	@Override
	protected boolean isAdSupported()
	{
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private Uri exportPhotoToStorage(final int photoIndex, final boolean wallpaper)
	{
		String srcPath = this.getPhotoAssetPath(photoIndex);

		if (srcPath != "") {
			Uri srcUri = Uri.parse(srcPath);
			if (srcUri != null) {
				File destFile = null;
				String baseName;
				String extension;

				// Determine base name and extension of source file
				String name = srcUri.getLastPathSegment();

				// The extension keeps its dot, so "sunset.jpg" gives ".jpg".
				extension = name.substring(name.lastIndexOf("."));
				if (wallpaper) {
					// Use "wallpaper" as base name of exported file
					baseName = "wallpaper";
					if (name != null && !"".equals(name)) {
						extension = name.substring(name.lastIndexOf("."));
					} else {
						extension = ".jpg";
					}
				} else {
					// Use filename of asset as base name of exported file
					baseName = name;
					if (name == null || "".equals(name)) {
						baseName = "image";
						extension = ".jpg";
					}
				}

				File parentDir = null;

				// From FROYO onward the system's public Pictures directory is used; older versions
				// build the same folder by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					parentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Wallpapers");
				} else {
					parentDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Wallpapers");
				}

				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}

				String destPath = parentDir.getAbsolutePath();

				if (destPath != null) {
					// Existing files are never overwritten; a numbered free name is chosen
					// instead.
					destPath = uniqueFileUri(destPath, baseName, extension);
				}
				Uri destUri = null;

				if (destPath != null) {
					destUri = Uri.parse(destPath);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				}
				if (destFile != null) {
					try {
						// Extract the photo to the destination file
						copyAssetToFile(getResources().getAssets().openFd(srcPath), destFile);

						// Notify system of new file
						Intent msIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
						// The media scanner is told about the new file so gallery apps and
						// MediaStore can index it.
						sendBroadcast(msIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so the caller finds no file to offer.
						destFile.delete();
					}
				}

				// The URI is returned even after a failed copy, so callers must check that the
				// file exists.
				return destUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(final String dirPath, final String baseName, final String extension)
	{
		int counter = 0;
		String fileName = baseName + extension;
		File file = new File(dirPath, fileName);

		while (file.exists()) {
			counter++;
			fileName = baseName + String.valueOf(counter) + extension;
			file = new File(dirPath, fileName);
		}

		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Streams the asset to destFile in 8192-byte chunks. Both streams are closed in finally, and
	 * any IOException is printed and then rethrown to the caller.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File destFile)
		throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int len;

			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Shows the success toast once per pending wallpaper change and then clears the flag, so
	 * repeated broadcasts do not toast again.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Maps a photo index to its asset path using the photo_files array. It returns an empty string
	 * when that entry is empty, and callers then skip the photo.
	 */
	private String getPhotoAssetPath(final int photoIndex)
	{
		String srcPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery86517_photo_files);

		if (!"".equals(photoFiles[photoIndex])) {
			srcPath = "Gallery86517/gallery_591719_523435_86517/" + photoFiles[photoIndex];
		}

		return srcPath;
	}

	/**
	 * Tries three ways in order: an ACTION_ATTACH_DATA chooser on an exported MediaStore image,
	 * then WallpaperUtils' alternative, then WallpaperManager.setStream on the raw asset. Devices
	 * below GINGERBREAD without attach-data support go straight to setStream.
	 */
	private void setAsWallpaper(final int photoIndex) {
		// Try several methods to set the wallpaper
		String srcPath;

		if (!wallpaperEnabled) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.supportsAttachData()) {

			if (wallpaperEnabled) {
				srcPath = getPhotoAssetPath(photoIndex);

				if (srcPath != "") {
					// The photo is exported first because other apps reached through the chooser
					// need a real image in shared storage.
					Uri destUri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
					File file = new File(destUri.getPath());

					String exportPath = file.getAbsolutePath();

					String[] columns = new String[] { MediaStore.Images.ImageColumns._ID };

					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { exportPath }, null);

					// If a row is found its content URI is used. If none exists but the file does,
					// a new row is inserted. A missing file leaves no URI, and the attach-data
					// chooser is skipped.
					if (cursor != null && cursor.moveToFirst()) {
						int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));

						destUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATA, exportPath);
						destUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} else {
						destUri = null;
					}

					if (cursor != null) {
						cursor.close();
					}

					if (destUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(destUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The chooser's target app gets read and write grants on the content URI;
						// NEW_TASK lets the chooser start in its own task.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(intent);
							return;
						} catch (ActivityNotFoundException e) {
							// Didn't work, try the next method

							if (WallpaperUtils.isAlternativeAvailable()) {
								WallpaperUtils.startAlternative(this);
								return;
							}

							try {
								srcPath = getPhotoAssetPath(photoIndex);

								if (srcPath != "") {
									try {
										// The flag is raised before setStream so the change
										// broadcast that follows the call finds it true.
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(srcPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e3) {
								// Nothing more to try
							}
						}
					}
				}
			}
		} else {
			// Same direct setStream path as the last fallback above, used when attach-data is not
			// available.
			try {
				srcPath = getPhotoAssetPath(photoIndex);

				if (srcPath != "") {
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(srcPath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						is.close();
					}
				}
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
	{
		switch(requestCode) {
			case 2:
				// Request code 2 matches permissionRequestCode in onContextItemSelected;
				// selectedPosition was stored before the request, so the wallpaper is set for the
				// photo that was pressed.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Keeps the pressed position across the permission dialog and the asynchronous permission
	 * result.
	 */
	private int selectedPosition;

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		Intent intent;

		// The item id carries the adapter position given to menu.add in onCreateContextMenu.
		// NO_POSITION means the holder was not bound when the menu was built.
		int index = item.getItemId();

		if (index == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		// The group id chosen in onCreateContextMenu selects the action: 1 for wallpaper, 3 for
		// share, and 2 does nothing.
		switch(item.getGroupId())
		{
			case 1:
				if (wallpaperEnabled) {
					final int permissionRequestCode = 2;
					selectedPosition = index;

					// The wallpaper export writes to public external storage, so
					// WRITE_EXTERNAL_STORAGE must be granted first; without it the result arrives
					// later in onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					{
						// When the system advises a rationale, the request is made only after the
						// user presses OK in this dialog; Cancel leaves the wallpaper unset.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int which) {
									switch(which)
									{
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery86517.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener);

							AlertDialog alert = builder.create();
							alert.show();

						} else {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					} else {
						setAsWallpaper(selectedPosition);
					}
				}
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String srcImagePath = getPhotoAssetPath(index);
						if (srcImagePath != "") {
							// The shared stream is a content URI for the FileAssetProvider
							// authority with the asset path appended, so no copy to storage is
							// needed for sharing.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev523435.app591719.provider.FileAssetProvider/" + srcImagePath));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}

					if (intent != null) {
						startActivity(intent);
						return true;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}

		// Handled groups report true even when nothing was started, such as a disabled action or
		// an empty asset path.
		return true;
	}

	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.Gallery86517_activity_title);
	}

	@Override
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void loadAds()
	{
		super.loadAds(); // Always call this first

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, contentAdLayout);

	}

	@Override
	protected boolean isAdEnabled()
	{
		// The decision is left to the shared static gate, which is passed "none" as its key.
		return adGate.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout()
	{
			setContentView(R.layout.photo_index_main);
	}

}
