/*
 * Downloads an APK from a URL to external storage behind a horizontal progress dialog, then opens
 * the package installer and ends the app's process. Start checks the file name, shows the dialog
 * and hands the transfer to a new thread. The dialog's Cancel button and Back key set a stop flag
 * that the read loop polls. When the transfer ends, downloadFinish closes the dialog and notifies
 * the lock object, which releases a caller waiting on it. GetResult then reads 1 after an install,
 * -2 after a protocol error, and otherwise 0.
 */
package com.jaltatra.mobile.amp.runtime;

import ai.api.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.jaltatra.mobile.amp.inf.NDKAppFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AWSPackageDownload implements Runnable{

	private ProgressDialog 		pDialog = null;
	private int 				iResult;
	private String 				strApkName = "jaltatra_asw.apk";
	private String 				strURL;
	private boolean 			bStopDownload = false;
	private Activity 			MainActivity = null;
	/**
	 * This must not be null, because downloadFinish synchronizes on it.
	 */
	private Object 				sysLockObject = null; // System lock Object
	
	public AWSPackageDownload(String URL, Object LockObject){
		MainActivity = MobServiceApp.Instance().getMainActivity();
		strURL = URL;
		sysLockObject = LockObject;
	}
	
	@Override
	public void run(){
		Start(strURL);
	}
	
	public int Start(String URL){
		iResult = 0;
		strURL = URL;
		// An empty name means the URL does not end in an .apk file, so no dialog or download
		// starts and 0 is returned.
		strApkName = GetApkName(strURL);
		if(!strApkName.isEmpty())
		{
			showProgressDialog();
			downloadFile();
		}
		
		return iResult;
	}
	
	public int GetResult(){
		return iResult;
	}
	
	String GetApkName(String URL){
		int iIndex = URL.lastIndexOf('/');
		if(iIndex < 0)
			return "";
			
		// The text after the last slash must have an apk extension, compared case-insensitively.
		// For example, a URL ending in /pkg/App.APK yields App.APK, while /pkg/readme has no dot
		// and yields empty.
		String strResult = URL.substring(iIndex + 1, URL.length());
		iIndex = strResult.lastIndexOf('.');
		if(iIndex < 0)
			return "";
		
		String strExt = strResult.substring(iIndex + 1, strResult.length());
		if(!strExt.toLowerCase().equals("apk"))
			return "";
		
		return strResult;
	}

	void showProgressDialog()
	{
		String szTitle = NDKAppFunction.JavaGetResourceStr(86);
		String szMessage = NDKAppFunction.JavaGetResourceStr(85);
		bStopDownload = false;
		pDialog = new ProgressDialog(MainActivity);
		pDialog.setProgress(0);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(false);
		pDialog.setIcon(R.color.icon_orange_color);
		// If the native resource strings come back empty, the English defaults are used instead.
		pDialog.setTitle(szTitle.isEmpty() ? "Download App" : szTitle);
		pDialog.setMessage(szMessage.isEmpty() ? "Please wait..." : szMessage);
		pDialog.setCancelable(true);
		// Cancel only raises the flag, and the loop stops after its current 1024-byte read.
		pDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bStopDownload = true;
			}
		});
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
	        public boolean onKey(DialogInterface dlg, int iKeyCode, KeyEvent event)
	        {
	        	boolean bResult = false;
	        	switch (iKeyCode)
	        	{
	        	case KeyEvent.KEYCODE_BACK:
	        		// Back key stops the download
	        		bStopDownload = true;
	        		// Returning true consumes Back so the dialog stays open until the download
	        		// thread cancels it; other keys return false and get normal handling.
	        		bResult = true;
	        		break;
	        	}
	        	return bResult;
	        }
	    });
		pDialog.show();
	}
	
	void downloadFile()
	{
		Thread downloadThread = new Thread() {
			@Override
			public void run() {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(strURL);
				FileOutputStream oStream = null;
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();
					int appSize = (int)httpEntity.getContentLength();
					// Progress is counted in bytes against the content length, so the bar fills as
					// data arrives.
					pDialog.setMax(appSize);
					
					InputStream iStream = httpEntity.getContent();
					if(iStream != null)
					{
                        File file = new File(Environment.getExternalStorageDirectory(), strApkName);
                        oStream = new FileOutputStream(file);
						byte[] onePackage = new byte[1024];
                        int currentSize = 0;
                        int realLength = iStream.read(onePackage);

                        // The loop ends when read returns -1 at end of stream or when the stop
                        // flag is set, and a stopped download is not installed.
                        while(realLength != -1 && !bStopDownload)
                        {
                        	oStream.write(onePackage, 0, realLength);
                        	currentSize += realLength;
                        	pDialog.setProgress(currentSize);
                        	realLength = iStream.read(onePackage);
                        }
                        oStream.flush();
                        oStream.close();
                        downloadFinish();
                        if(!bStopDownload)
                        {
                        	installApp();
                        	iResult = 1;
                        }
					}
				} catch (ClientProtocolException e) {
					iResult = -2;
					e.printStackTrace();
				} catch (IOException e) {
					// IOException and other failures are only logged, which leaves iResult at 0.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally
				{
					try { if(oStream != null) oStream.close(); } catch (IOException e) {}
					// The finally block runs on every outcome, so connections shut down and a
					// waiting caller is released even after a failure.
					httpClient.getConnectionManager().shutdown();
					downloadFinish();
				}
			}
		};
		downloadThread.start();
	}
	
	void downloadFinish()
	{
		// notify must be called while holding the object's monitor, hence the synchronized block;
		// it wakes one waiter.
		pDialog.cancel();
        synchronized (sysLockObject) {
			sysLockObject.notify();
		}
	}
	
	void installApp()
	{
        Intent intent = new Intent(Intent.ACTION_VIEW);
		// From Android 10 on, the file is shared as a content URI from the FileProvider, whose
		// authority is the package name plus ".fileprovider", and the installer gets read
		// permission. Earlier versions pass a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			File mFile = new File(Environment.getExternalStorageDirectory(), strApkName);
			Uri apkURI = FileProvider.getUriForFile(MainActivity.getBaseContext(), MainActivity.getBaseContext().getPackageName() + ".fileprovider", mFile);
			intent.setDataAndType(apkURI,"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		else 
		{
        	intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),strApkName)), "application/vnd.android.package-archive");
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
        MainActivity.startActivity(intent);  
        // Ends the app's own process right after launching the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
	}

}
