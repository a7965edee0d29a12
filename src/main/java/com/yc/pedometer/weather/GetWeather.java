/*
 * Runs as a thread that fetches a weather forecast for one city over HTTPS, parses the JSON reply,
 * saves today's and tomorrow's values to the settings preferences and then asks the BLE command
 * writer to send the weather forecast key. run calls fetchWeather, which builds the request URL
 * from the city and the default locale, executes it with a client from getClient and hands a 200
 * body to parseWeather. parseWeather reads the first entry of the reply, commits all values in one
 * preference write, wraps them in a single WeatherInfo and triggers the BLE send. A failure at any
 * step is logged and yields null, so nothing is stored or sent.
 */
package com.yc.pedometer.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yc.peddemo.sdk.WriteCommandToBLE;
import com.yc.peddemo.utils.GlobalVariable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWeather extends Thread
{
	/**
	 * Rewritten in place by fetchWeather before use, spaces becoming %20, so "New York" is sent as
	 * "New%20York".
	 */
	private String cityName;
	private Context context;
	private SharedPreferences preferences;
	/**
	 * Created once in the constructor and used by parseWeather; nothing reaches storage until the
	 * single commit after all nine keys are put.
	 */
	private SharedPreferences.Editor preferencesEditor;
	public GetWeather(String cityName,Context context)
	{
		this.cityName=cityName;
		this.context=context;
		this.preferences = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
		this.preferencesEditor = this.preferences.edit();
	}

	/**
	 * Returns parseWeather's one-element list for a 200 reply, and null for any other status or
	 * any exception.
	 */
	private ArrayList fetchWeather()
	{
		if(cityName!=null)
		{
			 cityName=cityName.replaceAll(" ", "%20");
		}
		String uriAPI = "";
		String locale = Locale.getDefault().toString();
		// Locale.toString gives forms such as "zh_CN"; these four Chinese locales get the URL with
		// no language segment, while any other, e.g. "en_US" with city London, gets
		// ".../getweatherforglobal/London/en".
		if (("zh_CN".equals(locale)) || (locale.equals("zh_TW")) || (locale.equals("zh_MO")) || (locale.equals("zh_HK"))) {
			uriAPI = new StringBuilder("https://weather.example/ci3/index.php/weather/getweatherforglobal/")
					.append(this.cityName)
					.toString();
		} else  {
			uriAPI = new StringBuilder("https://weather.example/ci3/index.php/weather/getweatherforglobal/")
					.append(this.cityName)
					.append("/")
					.append("en")
					.toString();
		}
		Log.i("sss", "locale =" + locale + ",city=" + this.cityName + ",uriAPI =" + uriAPI);
		HttpGet uri = new HttpGet(uriAPI);
		HttpResponse response;

		try
		{
			// A new client and connection manager is built for every call.
			response = getClient().execute(uri);
			int code = response.getStatusLine().getStatusCode();
			Log.i("sss","code="+code);
			// For a non-200 status the body is never read and null is returned.
			if(code==200)
			{
				String strResult = EntityUtils.toString(response.getEntity());
				Log.i("sss","strResult="+strResult);
				return  parseWeather(strResult);
			}
			else
			{
				return  null;
			}
		} catch (ClientProtocolException e)
		{
			Log.i("sss","e1="+e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.i("sss","e2="+e);
			e.printStackTrace();
		}catch(Exception e)
		{
			Log.i("sss","e3="+e);
			e.printStackTrace();
		}
			// Reached only after one of the exceptions above has been caught and logged.
			return null;
	}

	/**
	 * Expects an object whose "list" holds an array; in its entry "aqi" contains "city" with aqi
	 * and pm25, "now" holds cond (code, txt) and tmp, and "daily_forecast" is an array of days
	 * with tmp (max, min) and cond (code_d, txt_d). Nested objects are read as JSON text with
	 * getString and parsed again. A missing key throws JSONException and an empty list skips the
	 * loop, both giving null with nothing stored or sent.
	 */
	private ArrayList parseWeather(String json)
	{
		String aqi="";
		String pm25="";
		String weatherDescribe="";
		String todayWeather="";
		String now_tmp="";
		// These start as null so that, when daily_forecast has fewer than two days, the missing
		// values are stored and returned as null.
		String today_tmp_max=null;
		String today_tmp_min=null;
		String tommorow_weatherCode=null;
		String tommorow_weatherDescribe=null;
		String tommorow_tmp_max=null;
		String tommorow_tmp_min=null;
		try
		{
			JSONObject object = new JSONObject(json);
			String stringArray =  object.getString("list");
			Log.i("sss","json2="+stringArray);
			JSONArray arr = new JSONArray(stringArray);
			// Only the first entry of the list is used
			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject fson = arr.getJSONObject(i);

					String aqiJson = fson.getString("aqi");
					Log.i("sss","aqi="+aqiJson);

				//PM2.5指数
				 String	city = new JSONObject(aqiJson).getString("city");
				 Log.i("sss","city="+city);
					JSONObject aqiJSONObject =  new JSONObject(city);
					aqi = aqiJSONObject.getString("aqi");
					pm25 = aqiJSONObject.getString("pm25");
				Log.i("sss","aqi_city="+aqi+",pm25="+pm25);
				String now = fson.getString("now");
				JSONObject nowJSONObject = new JSONObject(now);
				String cond = nowJSONObject.getString("cond");
				JSONObject condJSONObject = new JSONObject(cond);
				todayWeather = condJSONObject.getString("code");
				// The description text is only logged; only the code is stored.
				weatherDescribe = condJSONObject.getString("txt");
				 now_tmp = nowJSONObject.getString("tmp");
				Log.i("sss","weatherDescribe="+todayWeather+weatherDescribe+"now_tmp="+now_tmp);

				String daily_forecast = fson.getString("daily_forecast");
				 JSONArray daily_forecast_arr = new JSONArray(daily_forecast);
				// Only index 0 (today) and index 1 (tomorrow) are read; any later days are
				// ignored.
				for (int o = 0; o < daily_forecast_arr.length(); o++) {
			//获取今日的温度
					if (o==0)
					{
						JSONObject  tmp = new JSONObject(daily_forecast_arr.getJSONObject(o).getString("tmp"));
							    today_tmp_max = tmp.getString("max");

					today_tmp_min=tmp.getString("min");
					}
			//获取明日的天气描述+温度
					if (o==1)
					{
						JSONObject daily_forecast_fson =daily_forecast_arr.getJSONObject(o);
						JSONObject  tmp = new JSONObject(daily_forecast_fson.getString("tmp"));

						tommorow_tmp_max = tmp.getString("max");

						tommorow_tmp_min=tmp.getString("min");
						JSONObject daily_forecast_cond =new JSONObject(daily_forecast_fson.getString("cond"));

						tommorow_weatherCode=daily_forecast_cond.getString("code_d");
						tommorow_weatherDescribe=daily_forecast_cond.getString("txt_d");
					}
				}
				
				Log.i("sss","today_tmp_max="+today_tmp_max+",today_tmp_min="+today_tmp_min);
				Log.i("sss","tommorow_tmp_max="+tommorow_tmp_max+",tommorow_tmp_min="+tommorow_tmp_min+",tomorow_weather="+tommorow_weatherCode+tommorow_weatherDescribe);

				// Tomorrow's keys are spelled "tommorrow..." and must match exactly wherever they
				// are read back.
				preferencesEditor.putString("todayWeather",todayWeather );
				preferencesEditor.putString("todayCurrentTmp",now_tmp );
				preferencesEditor.putString("todayTmpMax",today_tmp_max );
				preferencesEditor.putString("todayTmpMin",today_tmp_min );
				preferencesEditor.putString("todayPM25",pm25 );
				preferencesEditor.putString("todayAqi",aqi );
				preferencesEditor.putString("tommorrowWeather",tommorow_weatherCode );
				preferencesEditor.putString("tommorrowTmpMax",tommorow_tmp_max );
				preferencesEditor.putString("tommorrowTmpMin",tommorow_tmp_min );
				// commit writes synchronously, so the preferences are already updated before the
				// forecast key send is requested.
				preferencesEditor.commit();
			ArrayList results = new ArrayList();
			WeatherInfo weather = new WeatherInfo();
			weather.setTodayWeather(todayWeather);
			weather.setTodayCurrentWeather(now_tmp);
			weather.setTodayTmpMax(today_tmp_max);
			weather.setTodayTmpMin(today_tmp_min);
			weather.setTodayPM25(pm25);
			weather.setTodayAqi(aqi);

			weather.setTommorrowWeather(tommorow_weatherCode);
			weather.setTommorrowTmpMax(tommorow_tmp_max);
			weather.setTommorrowTmpMin(tommorow_tmp_min);
			results.add(weather);
			WriteCommandToBLE.getInstance(context).sendKeyWeatherForecast();
			// Returning here ends the method during the first pass of the loop.
			return results;
			}
		} catch (JSONException e)
		{
			Log.i("sss","ee="+e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs the fetch on this thread and discards its result; the work that matters is the
	 * preference write and the BLE send inside parseWeather. super.run does nothing, as this
	 * thread was built with no Runnable.
	 */
	@Override
	public void run()
	{

			fetchWeather();


		super.run();
	}


	/**
	 * Sets HTTP/1.1, ISO-8859-1 content charset and expect-continue, and registers only the https
	 * scheme on port 443, so only https URLs can be executed by this client.
	 */
	public static HttpClient getClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
		HttpProtocolParams.setUseExpectContinue(params, true);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("https", TrustAllSocketFactory.createTrustAllSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
		return new DefaultHttpClient(conMgr, params);
	}
}
