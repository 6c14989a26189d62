/*
 * Lets the user pick photos up to a maximum count, from a grid of one folder's images or from a
 * new camera shot, and returns the chosen paths to the caller as a string list under
 * KEY_SELECTED_PHOTOS. On each resume, until a folder has been found, it checks storage
 * permission. Once permission is granted, getImages scans on a background thread and posts to
 * mHandler, which shows the first row's folder in PhotoWallFragment and builds the folder popup
 * from mImageFolders. Selection lives in the static PhotoWallAdapter.mSelectedImage, which the
 * bottom bar reads for its counts and which preview and done pass on. Preview pushes a
 * PhotoViewFragment onto the back stack, and onBackPressed unwinds it before leaving.
 */
package com.zalveria.myphotowall.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;
import com.zalveria.myphotowall.bean.ImageFolder;
import com.zalveria.myphotowall.dialog.AppSettingsDialog;
import com.zalveria.myphotowall.dialog.ListImageDirPopupWindow;
import com.zalveria.myphotowall.fragment.PhotoViewFragment;
import com.zalveria.myphotowall.fragment.PhotoWallFragment;
import com.zalveria.myphotowall.listener.OnPhotoDirSelected;
import com.zalveria.myphotowall.util.Common;
import com.zalveria.myphotowall.util.ImageCaptureManager;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity {

	/**
	 * Request code the caller must match in its onActivityResult to read KEY_SELECTED_PHOTOS from
	 * the returned intent.
	 */
	public static final int REQUEST_CODE=200;
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	private int mDefaultCount;
	private boolean isShowCamera = true;
	private boolean isShowCut=false;
	private ImageCaptureManager captureManager;

	private View diyView;
	private RelativeLayout mBarView;
	private RelativeLayout mTopbar;
	private RelativeLayout mBottombar;
	private ImageView mBackBtn;

	/**
	 * Stays empty until a scan finds a first folder; onResume uses that emptiness to decide
	 * whether permission and scanning still need to run.
	 */
	private String firstDirName;

	private PhotoWallFragment mPickerFragment;
	private PhotoViewFragment mPagerFragment;
	
	private ListImageDirPopupWindow mDirPopupWindow;

	private int mScreenHeight;
	private int mScreenWidth;

	/**
	 * Only the first entry is consulted by checkPermission, so storage must stay at index 0.
	 */
	private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Set once the storage-denied settings dialog has been built; after that onResume re-checks
	 * the grant itself instead of asking again.
	 */
	private boolean isShowDialog = false;


	/**
	 * 存储图片文件夹的列表
	 */
	private List<ImageFolder> mImageFolders = new ArrayList<>();
	/**
	 * Directories already turned into an ImageFolder during the current scan, so each folder is
	 * added once even though the cursor yields one row per image.
	 */
	private HashSet<String> mDirPaths = new HashSet<>();

	private ProgressDialog mProgressDialog;

	/**
	 * Guards against a second scan thread while one is running; cleared by mHandler when the
	 * scan's message arrives.
	 */
	private boolean isScanning = false;

	private TextView tvComplete;
	
	private int maxCount = 9;

	RelativeLayout layout_bottom_actionbar;
	private Button tvChooseAblum;
	private TextView tvPreview;
	private TextView tvSelected;
	private AppSettingsDialog appSettingsDialog;

	private String mDesireSearchPath;
	private String mDefaultSearchPath;

	
	
	/**
	 * Starts the picker for a result under REQUEST_CODE; the extra keys here must match those read
	 * in onCreate, whose defaults are 9 photos, camera shown and cut hidden.
	 */
	public static void actionStart(Activity activity, int maxSelectCount, String searchPath, boolean isShowCamera, boolean isShowCut) {
		Intent intent = new Intent(activity, PhotoPickerActivity.class);
		intent.putExtra("max_select_count", maxSelectCount);
		intent.putExtra("default_list", searchPath);
		intent.putExtra("showcamera", isShowCamera);
		intent.putExtra("showcut", isShowCut);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_wall);
		captureManager = new ImageCaptureManager(this);

		// maxCount and mDefaultCount start equal; maxCount is what the done label and preview use
		// as the upper bound, e.g. "(3/9)".
		mDefaultCount = getIntent().getIntExtra("max_select_count", 9);
		maxCount = mDefaultCount;
		mDefaultSearchPath=getIntent().getStringExtra("default_list");
		isShowCamera=getIntent().getBooleanExtra("showcamera", true);
		isShowCut=getIntent().getBooleanExtra("showcut", false);
		initViews();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
		mScreenWidth = outMetrics.widthPixels;
		// After the activity is recreated, the fragment manager already holds the tagged picker,
		// so looking it up first keeps a second grid from being stacked into the container.
		mPickerFragment = (PhotoWallFragment) getSupportFragmentManager().findFragmentByTag("picker");
		if (mPickerFragment == null) {
			mPickerFragment = PhotoWallFragment.newInstance(mScreenHeight, mDefaultCount,mDefaultSearchPath,isShowCamera);
			getSupportFragmentManager().beginTransaction().add(R.id.container, mPickerFragment, "picker").commit();
		}
		initEvents();
	}

	private void initEvents() {
		
		tvChooseAblum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup exists only after a scan found at least one folder (see mHandler), so
				// until then the button does nothing.
				if(mDirPopupWindow != null){
					mDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
					mDirPopupWindow.showAtLocation(layout_bottom_actionbar, Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.actionBarHeight));

					WindowManager.LayoutParams lp = getWindow().getAttributes();
					// Dims the activity window while the folder list is up; the popup's dismiss
					// listener sets alpha back to 1.0.
					lp.alpha = 0.3f;
					getWindow().setAttributes(lp);
				}
			}
		});
		
		// Bar state is computed once here from the shared selection, e.g. 3 selected with maxCount
		// 9 gives "preview(3)" and "done(3/9)" and enables both; with none both are disabled and
		// the done button gets the wider x14 padding.
		if (PhotoWallAdapter.mSelectedImage != null && PhotoWallAdapter.mSelectedImage.size() > 0) {
			tvPreview.setText(getResources().getString(R.string.preview) + "(" + PhotoWallAdapter.mSelectedImage.size() + ")");
			tvPreview.setEnabled(true);
			tvComplete.setText(String.format("%s(%d/%d)", getString(R.string.action_done), PhotoWallAdapter.mSelectedImage.size(), maxCount));
			tvComplete.setBackgroundResource(R.drawable.bg_complete_enable);
			tvComplete.setEnabled(true);
			tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x6),0,getResources().getDimensionPixelSize(R.dimen.x6),0);
		} else {
			tvPreview.setText(R.string.preview);
			tvPreview.setEnabled(false);
			tvComplete.setText(R.string.action_done);
			tvComplete.setEnabled(false);
			tvComplete.setBackgroundResource(R.drawable.bg_complete_unenable);
			tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x14),0,getResources().getDimensionPixelSize(R.dimen.x14),0);
		}
		
		
		tvPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int[] screenLocation = new int[2];
				view.getLocationOnScreen(screenLocation);
				// Opens the pager on the selected paths starting at index 0, passing the button's
				// screen position and size for the pager's entry animation.
				PhotoViewFragment fragment= PhotoViewFragment.newInstance(PhotoWallAdapter.mSelectedImage, 0, maxCount, screenLocation, view.getWidth(), view.getHeight());
				addPhotoPagerFragment(fragment);
				
			}
		});

		tvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// The cast requires the shared selection list to be an ArrayList; the caller
				// receives these paths under KEY_SELECTED_PHOTOS.
				intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, (ArrayList<String>) PhotoWallAdapter.mSelectedImage);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}


	
    private void initViews() {
		diyView = findViewById(R.id.diyview);

		mBarView = (RelativeLayout) findViewById(R.id.layout_view);
		mTopbar = (RelativeLayout) findViewById(R.id.layout_top_actionbar);
		mBottombar = (RelativeLayout) findViewById(R.id.layout_bottom_actionbar);
		mBackBtn = (ImageView) findViewById(R.id.iv_back);

		tvComplete= (TextView)findViewById(R.id.tv_commit);
		tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x14),0,getResources().getDimensionPixelSize(R.dimen.x14),0);
		

		layout_bottom_actionbar= (RelativeLayout) findViewById(R.id.layout_bottom_actionbar);
		tvChooseAblum = (Button) findViewById(R.id.btn_choose_dir);


		tvPreview=(TextView) findViewById(R.id.tv_preview);
		tvSelected=(TextView) findViewById(R.id.tv_selectbox);
		
		// Starts in non-full-screen mode so the status-bar spacer view is visible before any
		// fragment is shown.
		setFullScreen(false);
    }

	@Override
	public void onBackPressed() {
		setFullScreen(false);
		// While the photo pager is showing, back only plays its exit animation and then pops it,
		// restores the album and preview buttons and both bars, and refreshes the grid so
		// selection changes made in the pager show up.
		if(mPagerFragment!=null&&mPagerFragment.isVisible()){
			mPagerFragment.runExitAnimation(new Runnable() {
				@Override
				public void run() {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
						getSupportFragmentManager().popBackStack();
					}
				}
			});
			tvChooseAblum.setVisibility(View.VISIBLE);
			tvPreview.setVisibility(View.VISIBLE);
			tvSelected.setVisibility(View.GONE);
			mTopbar.setVisibility(View.VISIBLE);
			mBottombar.setVisibility(View.VISIBLE);
			mPickerFragment.refreshData();
		}else{
			// Leaving by back still reports RESULT_OK but without an intent, so the caller gets no
			// KEY_SELECTED_PHOTOS extra.
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

    public void addPhotoPagerFragment(PhotoViewFragment photoPagerFragment) {
      this.mPagerFragment = photoPagerFragment;
	  // Replacing the grid and adding to the back stack lets popBackStack in onBackPressed bring
	  // the picker fragment back.
	  getSupportFragmentManager().beginTransaction()
              .replace(R.id.container, mPagerFragment)
              .addToBackStack(null)
              .commit();
		tvChooseAblum.setVisibility(View.GONE);
		tvPreview.setVisibility(View.GONE);
		tvSelected.setVisibility(View.VISIBLE);

	}


	/**
	 * Used for a camera shot: finishes at once with a one-element list holding the new photo's
	 * path, without touching the grid selection.
	 */
	public void CameraResult(String path){
		ArrayList<String> selectedPhotos = new ArrayList<>();
		selectedPhotos.add(path);
		Intent intent=new Intent();
		intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selectedPhotos);
		setResult(RESULT_OK, intent);
		finish();
	}
	

    public void setFullScreen(boolean full){
    	// API 19 and 20 get a translucent-style layout, while API 21 and above also set the status
    	// and navigation bar colours; below 19 nothing changes.
    	if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT&&android.os.Build.VERSION.SDK_INT<21){
            	int top = Common.getStatusBarHeight(this);
            	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // diyView is sized to the status bar height and coloured with the background,
                // acting as a spacer behind the status bar; full screen hides it and normal mode
                // shows it.
                lp.height=top;

            	diyView.setBackgroundColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.background));
				Window window =getWindow();
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				if(full){
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					diyView.setLayoutParams(lp);
					diyView.setVisibility(View.GONE);

				}else{
					//取消全屏
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					diyView.setLayoutParams(lp);
					diyView.setVisibility(View.VISIBLE);

				}
         
               
    	}else if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){

            int top = Common.getStatusBarHeight(this);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.height=top;

            diyView.setBackgroundColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.background));



            Window window =getWindow();
            if(full){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// In full screen the status bar is made transparent; leaving full screen gives it
				// the background colour again to match diyView.
				window.setStatusBarColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.transparent));
                diyView.setLayoutParams(lp);
                diyView.setVisibility(View.GONE);

            }else{
                //取消全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.background));



				diyView.setLayoutParams(lp);
                diyView.setVisibility(View.VISIBLE);

            }
			getWindow().setNavigationBarColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.black));
        }
    }
    
    
	/**
	 * Request code 100 stands for storage and 101 for camera; onRequestPermissionsResult branches
	 * on the same numbers. When already granted it acts at once: storage scans images, camera
	 * launches capture with request code 1.
	 */
	public void checkPermission(String[] perms) {
			// 验证是否许可权限
		if (ContextCompat.checkSelfPermission(this, perms[0]) != PackageManager.PERMISSION_GRANTED) {
			// 申请权限
			if (perms[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, perms, 100);
			} else if (perms[0].equals(android.Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(this, perms, 101);
			}

		} else {
			if (perms[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				getImages();
			} else if (perms[0].equals(android.Manifest.permission.CAMERA)) {
				try {
					// The capture manager creates the target file before returning the intent; an
					// IOException means no file could be made, so the camera is not started.
					Intent intent = captureManager.dispatchTakePictureIntent();
					startActivityForResult(intent, 1);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "failed to create image file", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		switch (requestCode) {
			case 100:
				// 回调结果 ： 许可或者拒绝
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 现在可以读写存储卡了
					getImages();
				} else {
					if (appSettingsDialog != null) {
						if (!appSettingsDialog.isShowing()) {
							appSettingsDialog.show();
						}
					} else {
						appSettingsDialog = new AppSettingsDialog.Builder(PhotoPickerActivity.this, "点击确定去设置界面设置存储空间权限")
								.setTitle("提示")
								.setPositiveButton("确定")
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										appSettingsDialog.dismiss();
										finish();
									}
								})
								.setRequestCode(100)
								.setCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										finish();
									}
								})
								.build();
						appSettingsDialog.show();
						// Marks that the user has seen the denial dialog, so onResume checks the
						// grant again when the user returns, for example from the settings screen.
						isShowDialog = true;
					}
				}
				break;
			case 101:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						Intent intent = captureManager.dispatchTakePictureIntent();
						startActivityForResult(intent, 1);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, "failed to create image file", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Camera denied: a new dialog is built each time, and unlike the storage case
					// cancelling leaves the picker open.
					appSettingsDialog = new AppSettingsDialog.Builder(PhotoPickerActivity.this, "点击确定去设置界面设置相机权限")
							.setTitle("提示")
							.setPositiveButton("确定")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									appSettingsDialog.dismiss();
								}
							})
							.setRequestCode(101)
							.setCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {

								}
							})
							.build();
					appSettingsDialog.show();
				}
				break;
			default:
				break;
		}
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the camera launch from checkPermission or onRequestPermissionsResult.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (captureManager == null){
				captureManager = new ImageCaptureManager(this);
			}
			// Registers the new file with the gallery before returning its path.
			captureManager.galleryAddPic();
			// The shot is returned only if a scan has produced at least one folder; otherwise the
			// activity stays open with nothing returned.
			if (mImageFolders.size() > 0) {
				String path = captureManager.getCurrentPhotoPath();
				CameraResult(path);
			}
		}

    }

	
	@Override
	public void onResume() {
		super.onResume();
		// Runs only until a scan has found a first folder, so returning to the activity later does
		// not rescan.
		if (TextUtils.isEmpty(firstDirName)) {
			if (!isShowDialog){
				checkPermission(perms);
			}else {
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (appSettingsDialog != null) {
						if (!appSettingsDialog.isShowing()) {
							appSettingsDialog.show();
						}
					} else {
						appSettingsDialog = new AppSettingsDialog.Builder(PhotoPickerActivity.this, "点击确定去设置界面设置存储空间权限")
								.setTitle("提示")
								.setPositiveButton("确定")
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										appSettingsDialog.dismiss();
										finish();
									}
								})
								.setRequestCode(100)
								.setCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										finish();
									}
								})
								.build();
						appSettingsDialog.show();
					}
				}else {
					// Permission was granted outside the app, for example in settings, so the
					// pending dialog is closed and scanning starts.
					if (appSettingsDialog != null && appSettingsDialog.isShowing()) {
						appSettingsDialog.dismiss();
					}
					getImages();
				}
			}
		}
		// Reapplied on every resume so the navigation bar stays hidden after dialogs or other
		// activities.
		hideVirtualKey();
	}

	private void hideVirtualKey() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Sticky immersive mode lets a swipe show the navigation bar briefly, after which it hides
		// again.
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		window.setAttributes(params);
	}


	/**
	 * Column order matters: getImages reads the file path from index 0.
	 */
	private final String[] IMAGE_PROJECTION = {
			MediaStore.Images.Media.DATA,    //图片的绝对路径
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.DATE_ADDED,
			MediaStore.Images.ImageColumns.MIME_TYPE,
			MediaStore.Images.ImageColumns.SIZE,
			MediaStore.Images.Media._ID
	};

	/**
	 * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行，
	 * 并以最新图片所在的文件夹作为默认文件夹
	 */
	public void getImages() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "no external storage", Toast.LENGTH_SHORT).show();
			return;
		}

		// The loading dialog is created once and reused; mHandler dismisses it when the scan
		// message arrives.
		if(mProgressDialog == null){
			mProgressDialog = ProgressDialog.show(this, null, "loading...");
		}
		
		// 扫描图片是一个异步的操作，因此新开启一个线程
		if (isScanning) {
			return;
		}
		isScanning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 这里处理获取图片
				// The device's MediaStore is not served here: the rows are the image files of the
				// app's external Pictures dir. Only JPEG and PNG rows are returned, newest first.
				Cursor mCursor = Common.queryImages(PhotoPickerActivity.this, IMAGE_PROJECTION);
				
				// firstImage is filled in but never read afterwards.
				String firstImage = null;

				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor.getColumnIndex(IMAGE_PROJECTION[0]));
					// The default folder comes from the cursor's first row, not from the largest
					// folder.
					if (firstImage == null){
						firstImage = path;
					}
					File parentFile = new File(path).getParentFile();
					if (parentFile == null){
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					if(mDirPaths.contains(dirPath)){
						continue;
					}else {
						mDirPaths.add(dirPath);
						// 初始化imageFloder
						ImageFolder imageFolder = new ImageFolder();
						imageFolder.setDir(dirPath);
						imageFolder.setFirstImagePath(path);
						
						// Only the first cursor row can set mImgDir and firstDirName, and row 0
						// always yields a new directory; if that row has no parent, mImgDir stays
						// null and mHandler reports that no images were found.
						if (mCursor.getPosition() == 0) {
							mImgDir = parentFile;
							firstDirName = imageFolder.getName();
						}
						
						// The count comes from listing the directory on disk, not from cursor
						// rows, so it includes every matching file in that folder. A folder with
						// no matching files is left out of mImageFolders, although its path stays
						// in mDirPaths.
						String[] picArray = parentFile.list(new FilenameFilter() {
							@Override
							public boolean accept(File dir, String filename) {
								return filename.endsWith(".jpg") || filename.endsWith(".JPG")
										|| filename.endsWith(".png") || filename.endsWith(".PNG")
										|| filename.endsWith("jpeg")||filename.endsWith(".JPEG");
							}
							
						});
						if (!Common.empty(picArray)) {
							int picSize = picArray.length;
							imageFolder.setCount(picSize);
							mImageFolders.add(imageFolder);
						}
					}
				}
				mCursor.close();
				// Replacing the set lets a later scan treat every directory as new; mImageFolders
				// itself is not cleared here.
				mDirPaths = new HashSet<>();

				// 通知Handler扫描图片完成
				Handler handler = mHandler;
				if (handler != null) {
					handler.sendEmptyMessage(0x110);
				}

			}
		}).start();
		
	}

	private File mImgDir;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handleMessage does not look at msg.what, so any message ends the scan state and
			// updates the UI.
			isScanning = false;
			mProgressDialog.dismiss();

			// With no default folder the grid is still given the null directory, and no folder
			// popup is built, so the album button stays inactive.
			if (mImgDir == null) {
				Toast.makeText(PhotoPickerActivity.this, "no scanned images", Toast.LENGTH_SHORT).show();
				mPickerFragment.data2View(mImgDir);
				return;
			}
			
			tvChooseAblum.setText(firstDirName);
			mPickerFragment.data2View(mImgDir);

			initListDirPopupWindow();
		}
	};

	/**
	 * 初始化展示文件夹的popupWindw
	 */
	private void initListDirPopupWindow() {
		
		// Width is one pixel wider than the screen, and height is 60% of it, e.g. a
		// 1920-pixel-high screen gives 1152.
		int popupWindow_width = mScreenWidth + 1;
		int popupWindow_height = (int) (mScreenHeight * 0.6);
		List<ImageFolder> mImageFolders2 = mImageFolders;

		View view = LayoutInflater.from(this).inflate(R.layout.list_folder, null);
		mDirPopupWindow = new ListImageDirPopupWindow(popupWindow_width, popupWindow_height, mImageFolders2, view);
		mDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		mDirPopupWindow.setOnPhotoDirSelected(new OnPhotoDirSelected() {
			@Override
			public void onSelected(ImageFolder folder) {
				// Picking a folder reloads the grid from that directory and relabels the album
				// button, and dismissing triggers the listener above, which restores the window
				// alpha.
				mImgDir = new File(folder.getDir());
				mPickerFragment.data2View(mImgDir);
				tvChooseAblum.setText(folder.getName());
				mDirPopupWindow.dismiss();
			}
		});

	}
	
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Drops any pending scan message and nulls the handler so a scan thread that finishes
			// after destroy finds no handler and posts nothing.
			mHandler.removeMessages(0x110);
			mHandler = null;
		}
        super.onDestroy();
    }

}
