/*
 * Sends form-encoded POST requests and hands the response string back through one of several
 * callback interfaces, chosen by which constructor was used. The Activity and Fragment
 * constructors only store the request and look up a callback; the caller then starts an AsyncTask
 * with PostActivityAsyncTask or PostFragmentAsyncTask. The Context constructor checks connectivity
 * and at once submits a DataTast to the shared pool, which stores the response in result and
 * signals handler. All three paths go through the static getHttpsFromNet. The two static
 * get...StirngFromNet methods use xUtils HttpUtils instead and report through HttpCallBack.
 */
package com.dorrerix.golf.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.NetworkProberUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetWorkRequest {
	/**
	 * Carries the DataTast response from the pool thread to handler, which reads it after
	 * receiving message 1.
	 */
	private  String result;
	public  Activity context;
	public Context con;
	public  List<BasicNameValuePair> datas;
	public  String path;
	public  int id;
	public static HttpUtils http;
	/**
	 * Obtained once when the class loads and shared by every instance.
	 */
	public static ThreadPool pool= ThreadPool.getThreadPool(5);
	public FragmentAsyncTask asyncFagment;
	public ActivityAsyncTask asyncActivity;
	public List<FragmentAsyncTask> asyncFagmentList=new ArrayList<FragmentAsyncTask>();
	public List<ActivityAsyncTask> asyncActivityList=new ArrayList<ActivityAsyncTask>();
	public List<Runnable> conTasks=new ArrayList<Runnable>();
	public HttpsCallBack httpsCallBack;
	public HttpsFragmentCallBack httpsFragmentCallBack;
	public HttpsActivityCallBack httpsActivityCallBack;

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs this object; only message code 1 is acted on, delivering result and id to
	 * httpsCallBack.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				httpsCallBack.getString(result,id);
				break;

			default:
				break;
			}
		}

	};

	public NetWorkRequest(Activity context,List<BasicNameValuePair> datas,String path,int id) {
		super();
		this.context = context;
		this.datas = datas;
		this.path = path;
		this.id = id;
		// The callback is set only when the activity implements HttpsActivityCallBack; otherwise
		// httpsActivityCallBack stays null.
		if(context instanceof HttpsActivityCallBack){
			httpsActivityCallBack=(HttpsActivityCallBack) context;
		}
	}

	public NetWorkRequest(Context context,HttpsCallBack httpsCallBack,List<BasicNameValuePair> datas, String path,int id) {
		super();
		this.con = context;
		this.httpsCallBack=httpsCallBack;
		this.datas = datas;
		this.path = path;
		this.id = id;
		// When offline, only a toast and a log are produced; no task is queued and httpsCallBack
		// is never called.
		if(!NetworkProberUtils.isNetworkAvailable(con)){
			Toast.makeText(con, "请检查当前网络", Toast.LENGTH_LONG).show();
			Log.e("网络状态", "当前网络不可用");
		}else {
			// The request starts inside the constructor, so every field DataTast reads must
			// already be assigned above this point.
			DataTast task=new DataTast();
			conTasks.add(task);
			pool.execute(conTasks);
		}
	}

	public NetWorkRequest(Fragment fragment,List<BasicNameValuePair> datas, String path,int id) {
		super();
		// The context comes from the fragment's activity, which getHttpsFromNet and the network
		// check use.
		this.context = fragment.getActivity();
		this.datas = datas;
		this.path = path;
		this.id = id;
		if(fragment instanceof HttpsFragmentCallBack){
			httpsFragmentCallBack=(HttpsFragmentCallBack) fragment;
		}

	}
	//通过Task直接调用该方法，
	public void PostFragmentAsyncTask(){
		// The earlier task is cancelled only when the network is up; in either case a new task is
		// started, with no offline toast, unlike PostActivityAsyncTask.
		if(NetworkProberUtils.isNetworkAvailable(context)&&asyncFagment!=null&&!asyncFagment.isCancelled()){
			asyncFagment.cancel(true);
			asyncFagment=null;
		}

		asyncFagment=new FragmentAsyncTask();
		asyncFagment.execute(path);
		asyncFagmentList.add(asyncFagment);
	}
	//通过Task直接调用该方法，
	public void PostActivityAsyncTask(){
		if(!NetworkProberUtils.isNetworkAvailable(context)){
			Toast.makeText(context, "请检查当前网络", Toast.LENGTH_LONG).show();
			Log.e("网络状态", "当前网络不可用");
		}else {
			// Cancelling the previous, not yet cancelled task keeps its result from reaching the
			// callback, because a cancelled AsyncTask does not run onPostExecute.
			if(asyncActivity!=null&&!asyncActivity.isCancelled()){
				asyncActivity.cancel(true);
				asyncActivity=null;
				Log.e("网络状态", "当前网络可用,但asyncActivity is null");
			}
			asyncActivity=new ActivityAsyncTask();
			asyncActivity.execute(path);
			asyncActivityList.add(asyncActivity);
		}
	}
	//Post调用，通过Task实现异步加载，
	class FragmentAsyncTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result=getHttpsFromNet(datas,params[0],context);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// getHttpsFromNet returns the error JSON rather than null on failure, so this callback
			// also receives failure results.
			if(result!=null&&!"".equals(result)){
				httpsFragmentCallBack.getFragmentHttpsString(result,id);
				asyncFagment.cancel(true);
			}
		}
	}


	//引用在Activity中的异步加载
	class ActivityAsyncTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result=getHttpsFromNet(datas,params[0],context);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result!=null&&!"".equals(result)){
				httpsActivityCallBack.getActivityHttpsString(result,id);
				asyncActivity.cancel(true);
			}
		}
	}

	class DataTast implements Runnable {
		@Override
		public void run() {
			// The result field is written before the message is sent, so handler reads this
			// response when message 1 arrives.
			result= getHttpsFromNet(datas, path, con);
			Message massage=handler.obtainMessage();
			massage.what=1;
			massage.sendToTarget();
		}
	}

	//Post网络数据
	public  static String getHttpsFromNet(
			List<BasicNameValuePair> datas,String path, Context context) {
		// Returned unchanged when the status is not 200 or an IOException is caught.
		String result = "[{\"error\":10000}]";
		HttpClient mHttpClient;
		try {
			mHttpClient = HttpClientHelper.getHttpClient();
			HttpPost post = new HttpPost(path);
			// The UnsupportedEncodingException this constructor can throw is a subclass of
			// IOException, so the catch below also covers it.
			post.setEntity(new UrlEncodedFormEntity(datas, "UTF-8"));
			HttpResponse httpResponse = mHttpClient.execute(post);
			String status=httpResponse.getStatusLine().getStatusCode()+"";
			Log.e("请求Url:", path);
			Log.e("请求参数:", datas.toString());
			Log.e("NetWorkRequest---》getHttpsFromNet", status);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	public interface HttpsCallBack{
		public void getString(String result,int id);
	}
	public interface HttpsFragmentCallBack{
		public void getFragmentHttpsString(String result,int id);
	}
	public interface HttpsActivityCallBack{
		public void getActivityHttpsString(String result,int id);
	}
	/**
	 * getMyErrorString is called when a GET or POST request fails.
	 */
	public interface HttpCallBack{
		public void getMyString(String result,int id);
		public void getMyErrorString();
	}
	/**
	 * get获取URL
	 */
	public static void getStirngFromNet(final Context context,final HttpCallBack callBack,String url,final int id) {
		L.e("getStirngFromNet-->url", url);
		http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						callBack.getMyString(responseInfo.result,id);
						return;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// As in the POST variant, the callback is told first, then the toast is shown.
						callBack.getMyErrorString();
						Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
						L.e("getStirngFromNet is error",error.toString());
						L.e("getStirngFromNet is error",msg);
						L.e("getStirngFromNet is error", "获取数据失败");
						return;
					}
				}
				);
	}

	/**
	 * post获取URL
	 */
	public static void getPostStirngFromNet(final Context context,final HttpCallBack callBack,RequestParams params,String url,final int id) {
		// Same flow as the GET variant, but params are sent as the POST body and failures are
		// logged at info level.
		http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				url,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						callBack.getMyString(responseInfo.result,id);
						return;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.getMyErrorString();
						Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
						Log.i("error",error.toString());
						Log.i("error",msg);
						Log.i("error", "获取数据失败");
						return;
					}
				}
				);
	}

}
