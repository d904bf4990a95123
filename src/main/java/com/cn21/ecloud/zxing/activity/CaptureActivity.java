/*
 * Runs the barcode scanner screen: it opens the camera once its preview surface exists, lets
 * CaptureActivityHandler drive decoding, and receives each decoded text in handleDecode.
 * classifyResult sorts that text into a numeric type, and each type starts its own action, mostly
 * a background task from this package or another screen. The tasks call back into showLoginResult,
 * getSaveErrorMessage, fetchFolderAndOpen, openFolder or restartPreview, and restartPreview
 * resumes scanning when a code leads nowhere. hasSurface, captureHandler and the beep player tie
 * the lifecycle callbacks to the camera and feedback state.
 */
package com.cn21.ecloud.zxing.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.GroupInformationActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.zxing.camera.CameraManager;
import com.cn21.ecloud.zxing.decoding.CaptureActivityHandler;
import com.cn21.ecloud.zxing.decoding.InactivityTimer;
import com.cn21.ecloud.zxing.view.ViewfinderView;
import com.cn21.sdk.family.netapi.Session;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder to
 * help the user place the barcode correctly, gives feedback when a code is
 * decoded, and then handles the decoded content.
 * 
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Markers are searched for anywhere in the decoded text with a plain contains test, so their
	 * position in the string does not matter.
	 */
	private String qrCodeLoginMarker = "#QRCodeLogin";
	private String loginHost = "auth.example";
	private String familyQrCodeLoginMarker = "#FamilyQRCodeLogin";
	private String joinFamilyMarker = "#JoinFamily";
	
    private HeaderBar titleBar;
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; lets onResume open the camera at once when
     * the surface outlived a pause, instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Both are reset to null in onResume and passed unchanged to each new CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * playBeep is recomputed from the ringer mode on every resume; vibrate is set true on every
     * resume, and nothing in the class clears it.
     */
    private boolean playBeep;
    private boolean vibrate;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.camera);
        // Initialised here, once per creation, before any lifecycle path reaches
        // CameraManager.get().
        CameraManager.init(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // 初始化标题栏
        titleBar = new HeaderBar(this);
        titleBar.h_title.setText("扫一扫");
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(new FinishOnClickListener(this));

        CommonUtils.trackCustomEvent("scan_click", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Registered again on every resume; the hasSurface guard in surfaceCreated absorbs repeat
        // callbacks.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With no surface yet, the camera is opened later from surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal turns the beep off for this resume, and initBeepSound
        // then skips creating a player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and cleared before the camera driver closes; leaving it null lets
        // initCamera build a fresh handler after the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * A valid barcode has been found, so give an indication of success and
     * handle the result.
     * 
     * @param rawResult
     *            The contents of the barcode.
     * @param barcode
     *            A bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Feedback comes first (timer touch, beep, vibration), then the text is dispatched by the
        // type classifyResult gives it.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String qrcode = rawResult.getText();

        Logger2.d("CaptureActivity", "qrcode is :" + qrcode);
        // Empty text only shows a failure toast; unlike type 0 below, it does not restart the
        // preview.
        if ("".equals(qrcode)) {
            Toast.makeText(CaptureActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.trackCustomEvent("identify_qrcode", null);
            int type = classifyResult(qrcode);
            if (type == 6) {
                bindWithToken(qrcode);
            } else if (type == 7) {
                joinFamilyByQrCode(qrcode);
            } else if (type == 1) {
                bindAccount(qrcode);
            } else if (type == 2) {
                startFamilyLogin(qrcode);
            } else if (type == 3) {
                openGroup(qrcode);
            } else if (type == 4) {
                saveSharedFile(qrcode);
            } else if (type == 5) {
                openUrl(qrcode);
            } else if(type == 0){
            	restartPreview();
            }
        }
    }
    
    private int classifyResult(String qrcodeContent) {
    	int resultType = 0;
    	if(isFamilyLoginUrl(qrcodeContent)) {
    		resultType = 6;
    	} else if(isQrLoginUrl(qrcodeContent)) {
    		resultType = 1;
    	} else if(isLoginHostUrl(qrcodeContent)) {
    		resultType = 2;
    	} else if(isGroupUrl(qrcodeContent)) {
    		resultType = 3;
    	} else if(isShareUrl(qrcodeContent)) {
    		resultType = 4;
    	} else if(isJoinFamilyUrl(qrcodeContent)) {
    		resultType = 7;
    	} else if(isHttpUrl(qrcodeContent)) {
    		resultType = 5;
    	}
    	
		return resultType;
	}
    
    private boolean isQrLoginUrl(String qrcode) {
		return !TextUtils.isEmpty(qrcode) && qrcode.contains(qrCodeLoginMarker);
	}
    
    private boolean isLoginHostUrl(String qrcode) {
    	return !TextUtils.isEmpty(qrcode) && qrcode.contains(loginHost);
    }
    
    private boolean isGroupUrl(String qrcode) {
    	// A group's link ends in its number, which openGroup reads after the last "/".
    	return !TextUtils.isEmpty(qrcode) && qrcode.matches(".*group.*/\\d+");
    }
    
    private boolean isShareUrl(String qrcode) {
    	return !TextUtils.isEmpty(qrcode) && (qrcode.contains("share.action") || qrcode.contains("shareDir.action"));
    }
    
    private boolean isHttpUrl(String qrcode) {
		return qrcode.startsWith("http://") || qrcode.startsWith("https://");
	}
    
    /**
     * Accepts only the plain http scheme on the two portal hosts, with hosts compared
     * case-insensitively; an https link to the same host goes to the system viewer instead.
     */
    private boolean isPortalUrl(String qrcode) {
		Uri uri = Uri.parse(qrcode);
		String host = uri.getHost();
		return "http".equals(uri.getScheme()) && host != null
				&& (host.equalsIgnoreCase("portal.example") || host.equalsIgnoreCase("m.portal.example"));
	}
    
    private boolean isFamilyLoginUrl(String qrcode) {
		return !TextUtils.isEmpty(qrcode) && qrcode.contains(familyQrCodeLoginMarker);
	}
    
    private boolean isJoinFamilyUrl(String qrcode) {
		return !TextUtils.isEmpty(qrcode) && qrcode.contains(joinFamilyMarker);
	}
    
    private void openUrl(String qrcode) {
		// Portal links get their URL rewritten by UrlHelper.buildSessionUrl and load in the in-app
		// web view; every other http(s) link goes to whatever app handles ACTION_VIEW.
		if (isPortalUrl(qrcode)) {
		    String finalLoadUrl = UrlHelper.buildSessionUrl(qrcode);
		    Intent intent = new Intent(CaptureActivity.this, WebViewSimpleActivity.class);
		    intent.putExtra("loadUrl", finalLoadUrl);
		    intent.putExtra("title", getString(R.string.app_name));
		    intent.putExtra("showTopLayout", true);
		    startActivity(intent);
		} else {
		    Intent intent = new Intent();
		    intent.setAction(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(qrcode));
		    startActivity(intent);
		}
	}
	
	private void openGroup(String qrcode) {
		CommonUtils.trackCustomEvent("join_group_space_by_qrcode", null);
		String groupUrl = qrcode;
		// For ".../group/12345" this yields "12345", which is passed on as a string, not parsed.
		String groupNumber = groupUrl.substring(groupUrl.lastIndexOf("/") + 1);
		Intent intent = new Intent(CaptureActivity.this, GroupInformationActivity.class);
		intent.putExtra("isToSimpleInformation", true);
		intent.putExtra("groupNumber", groupNumber);
		startActivity(intent);
		CaptureActivity.this.finish();
	}
	
	private void saveSharedFile(String qrcode) {
		Uri uri = Uri.parse(qrcode);
	    // The id comes from fileVO.id, or from shareId when that is missing or empty; an absent
	    // verifyCode or accessCode stays null and is passed through as is.
	    String fileId = uri.getQueryParameter("fileVO.id");
	    if (TextUtils.isEmpty(fileId)) {
	        fileId = uri.getQueryParameter("shareId");
	    }
	    String verifyCode = uri.getQueryParameter("verifyCode");
	    String accessCode = uri.getQueryParameter("accessCode");
	    
	    addRequest(new SaveFileTask(this, this, fileId, verifyCode, accessCode)
	    	.executeOnExecutor(getNetworkExecutor(), new Void[0]));
	}
	
	String getSaveErrorMessage(Throwable e) {
		// Network errors are checked first, then response reasons; a null error, other exceptions
		// and unlisted reasons all fall back to the generic save-failed text.
		if (e != null && NetworkUtils.isNetworkException((Exception)e)) {
			return getString(R.string.network_exception);
		} else if (e != null && e instanceof ECloudResponseException) {
			int reason = ((ECloudResponseException) e).getReason();
			// Only the reason codes listed here get specific messages; for example, reason 62
			// returns saveAs_result_overLimitedNumErrorMessage, while reason 64 falls through to
			// the generic text.
			if (reason == 2) {
				return getString(R.string.saveAs_result_alreadyErrorMessage);
			} else if (reason == 59 || reason == 60 || reason == 63) {
				return getString(R.string.saveAs_result_infoSecurityErrorMessage);
			} else if (reason == 3) {
				return getString(R.string.saveAs_result_fileNotFoundErrorMessage);
			} else if (reason == 62) {
				return getString(R.string.saveAs_result_overLimitedNumErrorMessage);
			} else if (reason == 61) {
				return getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
			}
		}
		return "转存失败";
	}

	/**
	 * Called by SaveFileTask after a save; the id is boxed into the Object[] that
	 * FetchFolderTask.fetchFolder reads as params[0].
	 */
	final void fetchFolderAndOpen(long folderId) {
		addRequest(new FetchFolderTask(this, this).executeOnExecutor(
				getNetworkExecutor(), new Object[]{folderId}));
	}
	
	/**
	 * A null folder does nothing. Otherwise CloudFileActivity gets a non-cached, recursive listing
	 * request for the folder's first page of 30 items, along with the folder itself.
	 */
	final void openFolder(Folder folder) {
		if (folder != null) {
			Intent intentDetail = new Intent(CaptureActivity.this, CloudFileActivity.class);
			FileListRequest request = new FileListRequest();
			request.folderId = folder._id;
			request.fromCache = false;
			request.recursive = true;
			request.pageNum = 1;
			request.pageSize = 30;
			request.sortType = 15;
			intentDetail.putExtra("request_param",request);
			intentDetail.putExtra("folder", folder);
			startActivity(intentDetail);
		}
	}
	
	private void startFamilyLogin(String qrcode) {
		addRequest(new FamilyLoginTask(this, this).executeOnExecutor(getNetworkExecutor(), new Void[0]));
	}
	
	void showLoginResult(Boolean success, Exception error) {
    	// On failure only reason 35 gets its own message; reason 34, other reasons, non-response
    	// errors and a null error all show the same login-failed toast.
    	if (success) {
            Toast.makeText(CaptureActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
        } else {
        	if (error != null && error instanceof ECloudResponseException) {
        		ECloudResponseException ee = (ECloudResponseException) error;
        		if (ee.getReason() == 34) {
        			Toast.makeText(CaptureActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        		} else if (ee.getReason() == 35) {
        			Toast.makeText(CaptureActivity.this, "二维码不存在", Toast.LENGTH_SHORT).show();
        		} else {
        			Toast.makeText(CaptureActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        		}
        	} else {
        		Toast.makeText(CaptureActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        	}
        }
    }

    private void bindAccount(String qrcode) {
        // The code is the text between the first '=' and the first '#', where the marker starts;
        // for example, "...?code=abc#QRCodeLogin" gives "abc". The '#' must come after the '=' or
        // substring throws.
        final String code = qrcode.substring(qrcode.indexOf("=") + 1, qrcode.indexOf("#"));
        addRequest(new BindAccountTask(this, this, code).executeOnExecutor(getNetworkExecutor(), new Void[0]));
    }
	
	private void bindWithToken(String qrcode) {
		// Same extraction as bindAccount; for "...?id=xyz#FamilyQRCodeLogin" it yields "xyz".
		final String code = qrcode.substring(qrcode.indexOf("=") + 1, qrcode.indexOf("#"));
		addRequest(new BindTokenTask(this, this, code).executeOnExecutor(getNetworkExecutor(), new Void[0]));
	}
	
	private void joinFamilyByQrCode(String qrcode) {
		Uri uri = Uri.parse(qrcode);
		String fmid = uri.getQueryParameter("familyId");
		long familyId;
		try {
			// Long.valueOf throws NumberFormatException both for non-numeric text and when
			// familyId is absent (null), so either case shows a toast and resumes scanning.
			familyId = Long.valueOf(fmid);
		} catch (NumberFormatException e) {
			Toast.makeText(CaptureActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
			restartPreview();
			return;
		}
		
		// An existing family session is reused directly; otherwise FamilySessionTask is given the
		// family id.
		if (FamilyManager.getInstance().getSession() != null) {
			joinFamilyWithSession(FamilyManager.getInstance().getSession(), familyId);//加入家庭群组
		} else {
			loginFamilyAndJoin(familyId);
		}
	}

	private void loginFamilyAndJoin(final long familyId) {
		addRequest(new FamilySessionTask(this, this, familyId)
			.executeOnExecutor(getNetworkExecutor(), new Void[0]));
	}

	void joinFamilyWithSession(final Session session, final long familyId) {
		addRequest(new JoinFamilyTask(this, this, session, familyId)
			.executeOnExecutor(getNetworkExecutor(), new Void[0]));
	}
	
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any failure to open the driver shows the same toast and returns before a handler is
            // built, so getHandler keeps returning null.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(CaptureActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(CaptureActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception ee) {
        	Toast.makeText(CaptureActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
        	return;
        }
        
        // The handler is built once and kept until onPause clears it, so repeat calls from
        // restartPreview reuse it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Re-registers the surface callback, reopens the camera through initCamera and, if a handler
     * exists, asks it to restart preview and decoding. Used after a code leads nowhere or after a
     * follow-up task fails.
     */
    final void restartPreview() {
    	SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        initCamera(surfaceHolder);
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy opens the camera; surfaceDestroyed resets the
        // flag, so a new surface opens it again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    private void initBeepSound() {
        // A player is made once, only when beeping is allowed; if loading or preparing the raw
        // beep fails, beepPlayer is reset to null, so playBeepAndVibrate plays no sound.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Fixed at 10% on both channels of the music stream, whose volume keys this screen
                // controls.
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (Exception e) {
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // The sound needs both the ringer check and a prepared player; vibration lasts 200 ms
        // whenever vibrate is set.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * 播放音乐完毕后复位,以便下次播放
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {		
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.seekTo(0);	
		}
	};

}
