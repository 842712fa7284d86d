/*
 * Shows one stock's live quote and five-level order book, and speaks either the current price or
 * the change rate as queued sound clips. onCreate loads the clips, reads the stock from the
 * intent, binds the views and starts a FetchStockTask. fetchQuotes downloads one comma-separated
 * quote line into a string array, and onQuotesReceived reads that same layout: it fills the header
 * and depth rows, starts playback on the first quote that has a price, and on later quotes speaks
 * the price or the change rate. Each spoken number is a chain of Handler posts spaced delayMs
 * apart. The static isPlaying and isSh, firstUpdate and fetchTask are shared by togglePlay,
 * cancelFetchTask and the lifecycle methods.
 */
package com.calnevo.voicestock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevo.voicestock.settings.PlaySettings;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class PlayStockActivity extends Activity {
	/**
	 * Static, so its value outlives one instance; loadIntentData resets it to false and togglePlay
	 * flips it.
	 */
	public  static Boolean isPlaying = false;
	/**
	 * Overwritten in loadIntentData with the value returned by PlaySettings.loadPlayGapIndex.
	 */
	int playGapSeconds = 3;//播放间隔(秒)
	/**
	 * Spacing between queued clips: the clip at queue position k starts at k*delayMs, so the
	 * fourth clip (k=3) starts at 780 ms.
	 */
	int delayMs = 260;
	/**
	 * Rate argument passed to SoundPool.play, used here only for the up and fall clips.
	 */
	float playRate = (float) 1.1;//读幅度播放速率
	/**
	 * True until the first onQuotesReceived finishes; onResume uses it to decide whether to
	 * restart the first fetch.
	 */
	Boolean firstUpdate;
	SoundPool soundPool;
	private int[] numSoundRes = new int[]{R.raw.num_0,R.raw.num_1,R.raw.num_2,R.raw.num_3,R.raw.num_4,
			R.raw.num_5,R.raw.num_6,R.raw.num_7,R.raw.num_8,R.raw.num_9};
	private int shiSoundRes = R.raw.num_shi;
	private int baiSoundRes = R.raw.num_bai;
	private int dotSoundRes = R.raw.num_dot;
	private int upSoundRes = R.raw.num_up;
	private int fallSoundRes = R.raw.num_fall;
	/**
	 * Indexed by digit value, filled by loadSounds in the same order as numSoundRes.
	 */
	int[] digitSoundIds = new int[10];//0,1,2,3,4,5,6,7,8,9
	int shiSoundId,baiSoundId,dotSoundId,upSoundId,fallSoundId;

	String stockName,stockCode;
	Boolean inMyStocks;//是否为自选股(控制按钮label)
	FetchStockTask fetchTask;//取数据任务
	private TextView stockNameView,stockCodeView;
	private TextView priceView,changePercentView;
	private TextView[] buyPriceViews = new TextView[5];//买价1~5
	private TextView[] buyNumViews = new TextView[5];//买量1~5
	private TextView[] sellPriceViews = new TextView[5];
	private TextView[] sellNumViews = new TextView[5];
	private Button playButton;
	Button myStockButton;
	/**
	 * Set by onQuotesReceived before updateHeader runs, because setPriceRow colours each depth
	 * price against prevClose.
	 */
	private float price,changeRate,prevClose;
	String logTag = "VoiceStock";

	private AdapterView.OnItemSelectedListener typeSpinnerListener = new PlayTypeSelectListener(this) ;
	private AdapterView.OnItemSelectedListener gapSpinnerListener = new PlayGapSelectListener(this) ;

	public static Boolean isSh;

	void loadIntentData(){
		isPlaying = false;
		firstUpdate = true;
		Intent intent = getIntent();
		stockCode = intent.getStringExtra(StockKeys.KEY_CODE);
		stockName = intent.getStringExtra(StockKeys.KEY_NAME);
		// An absent extra makes getStringExtra return null, so this call throws and onCreate's
		// catch logs the error.
		isSh = intent.getStringExtra(StockKeys.KEY_IS_SH).equals("1");
		// Must run before bindViews, which picks the add or remove label from this flag.
		inMyStocks = StockStore.containsStock(stockCode, isSh);
		playGapSeconds = PlaySettings.loadPlayGapIndex();
		PlaySettings.loadPlayType();//初始化静态参数
		Log.d(logTag, "code:"+stockCode+"  name:"+stockName+" isMyStock:"+inMyStocks);
	}

	/**
	 * Positive change is red, negative is green, and zero is white.
	 */
	void setChangeColor(TextView view,float changeValue){
		if(changeValue > 0){
			view.setTextColor(Color.argb(255, 255, 0, 0));
		}else if(changeValue < 0){
			view.setTextColor(Color.argb(255, 0, 255, 0));
		}else{
			view.setTextColor(Color.argb(255, 255, 255, 255));
		}
	}
	void setPriceRow(TextView priceView,TextView numView,String priceS,String numS){
		// A volume starting with "0" marks an empty level, so both cells show "--".
		if(numS.startsWith("0"))
		{
			priceView.setText("--");
			numView.setText("--");
		}else{
			priceView.setText(priceS);
			// Colour is relative to the previous close: a price of 5.12 against 5.27 gives -0.15,
			// which is green.
			float change = Float.parseFloat(priceS) - prevClose;
			setChangeColor(priceView,change);
			// Drops the last two characters of the volume, so "24100" is shown as "241".
			numView.setText(numS.substring(0,numS.length()-2));
		}

	}

	public void showMessage(String info){
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
	}
	public void onQuotesReceived(String[] result){
		try{
			// Bad data is only logged; the flag reset below still runs.
			if(result == null || result[0].isEmpty()){
				Log.e(logTag, "Bad stock data!");
			}else{
				String curPriceS = result[3];
				price = Float.parseFloat(curPriceS);
				prevClose = Float.parseFloat(result[2]);
				// Fraction, not percent: a price of 5.11 against 5.27 gives about -0.0304.
				changeRate = (price-prevClose)/prevClose;

				updateHeader(result);
				// The first quote with a price starts playback instead of speaking a number.
				if(firstUpdate){
					// A price at or near zero is treated as having no price, and nothing is
					// spoken.
					if(price>1E-6F){
						togglePlay();
					}
					firstUpdate = false;
				}else{
					if(price>1E-6F){
						if(PlaySettings.isPlayTypeZero()){
							//现价
							if(!curPriceS.isEmpty()){
								curPriceS = trimPrice(curPriceS);
								playPriceSounds(curPriceS);
							}
						}else{
							//涨跌幅
							DecimalFormat df = new DecimalFormat();
							df.applyPattern("0.00");
							// Only the magnitude is spoken as digits, so -0.0304 becomes "3.04".
							// The sign comes from the up or fall clip played first, and the digits
							// follow delayMs later.
							String changeRateStr = df.format(Math.abs(changeRate*100));
							if(changeRate>=0){
								soundPool.play(upSoundId, 1, 1, 0, 0, playRate);
							}else{
								soundPool.play(fallSoundId, 1, 1, 0, 0, playRate);
							}
							(new Handler()).postDelayed(new PlayChangeRateRunnable(this,changeRateStr), delayMs);
						}
					}
				}
			}
			// Clears the flag even after bad data, so a failed first quote does not start playback
			// later.
			firstUpdate = false;
		}catch(Exception e){
			Log.e(logTag, "HandleReusltError:" + e.toString());
			MobclickAgent.onEvent(this, "HandleReusltError:"+e.toString());
		}
	}
	/**
	 * Truncates without rounding to two decimals: "5.1190" becomes "5.11", while "5.1" is returned
	 * unchanged.
	 */
	String trimPrice(String price){
		if(price.contains(".")){
			String[] prices = price.split("\\.");
			String ys = prices[0];
			String xs = prices[1];
			if(xs.length()>2)
				price = ys + "." + xs.substring(0, 2);
		}
		return price;
	}
	void loadSounds(){
		// Up to 15 streams play at once on the music stream. Each load call returns an id straight
		// away while the clip loads in the background.
		soundPool =  new SoundPool(15, AudioManager.STREAM_MUSIC, 5);
		for(int i=0;i<numSoundRes.length;i++){
			digitSoundIds[i] = soundPool.load(this, numSoundRes[i], 1);
		}
		shiSoundId = soundPool.load(this, shiSoundRes, 1);
		baiSoundId = soundPool.load(this, baiSoundRes, 1);
		dotSoundId = soundPool.load(this, dotSoundRes, 1);
		upSoundId = soundPool.load(this, upSoundRes, 1);
		fallSoundId = soundPool.load(this, fallSoundRes, 1);
	}

	//更新页面抬头(现价/涨跌幅)
	void updateHeader(String[] stockDatas){
		String changeRateStr;
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.00");
		// DecimalFormat already writes the minus sign for negative values, so only positive values
		// get "+", as in 0.0123 becoming "+1.23%".
		changeRateStr = df.format(changeRate*100);
		if(changeRate>0){
			changeRateStr = "+" + changeRateStr;
		}
		changeRateStr = changeRateStr + "%";

		if(price<=1E-6F){
			priceView.setText("--");
			changePercentView.setText("--");
			setChangeColor(priceView,0);
			setChangeColor(changePercentView,0);
		}else{
			priceView.setText(trimPrice(stockDatas[3]));
			changePercentView.setText(changeRateStr);
			setChangeColor(priceView,changeRate);
			setChangeColor(changePercentView,changeRate);
		}
		// Copies fields 10 to 29, so stockDatas must hold at least 30 entries; fetchQuotes
		// allocates 32.
		String[] depths = new String[20];
		for(int i=0;i<20;i++){
			depths[i] = stockDatas[i+10];
		}
		updateDepthRows(depths);
	}
	void bindViews(){
		stockNameView = (TextView)this.findViewById(R.id.play_stockname);
		stockCodeView = (TextView)this.findViewById(R.id.play_stockcode);
		priceView = (TextView)this.findViewById(R.id.play_price);
		changePercentView = (TextView)this.findViewById(R.id.play_changepercent);

		//暂时5档
		buyPriceViews[0] = (TextView)this.findViewById(R.id.buyprice1);
		buyPriceViews[1] = (TextView)this.findViewById(R.id.buyprice2);
		buyPriceViews[2] = (TextView)this.findViewById(R.id.buyprice3);
		buyPriceViews[3] = (TextView)this.findViewById(R.id.buyprice4);
		buyPriceViews[4] = (TextView)this.findViewById(R.id.buyprice5);
		buyNumViews[0] = (TextView)this.findViewById(R.id.buynum1);
		buyNumViews[1] = (TextView)this.findViewById(R.id.buynum2);
		buyNumViews[2] = (TextView)this.findViewById(R.id.buynum3);
		buyNumViews[3] = (TextView)this.findViewById(R.id.buynum4);
		buyNumViews[4] = (TextView)this.findViewById(R.id.buynum5);
		sellPriceViews[0] = (TextView)this.findViewById(R.id.sellprice1);
		sellPriceViews[1] = (TextView)this.findViewById(R.id.sellprice2);
		sellPriceViews[2] = (TextView)this.findViewById(R.id.sellprice3);
		sellPriceViews[3] = (TextView)this.findViewById(R.id.sellprice4);
		sellPriceViews[4] = (TextView)this.findViewById(R.id.sellprice5);
		sellNumViews[0] = (TextView)this.findViewById(R.id.sellnum1);
		sellNumViews[1] = (TextView)this.findViewById(R.id.sellnum2);
		sellNumViews[2] = (TextView)this.findViewById(R.id.sellnum3);
		sellNumViews[3] = (TextView)this.findViewById(R.id.sellnum4);
		sellNumViews[4] = (TextView)this.findViewById(R.id.sellnum5);

		// Placeholders stay until the first quote arrives.
		for(int i=0;i<5;i++){
			buyPriceViews[i].setText("--");
			buyNumViews[i].setText("--");
			sellPriceViews[i].setText("--");
			sellNumViews[i].setText("--");
		}

		playButton = (Button)this.findViewById(R.id.play_playBtn);
		playButton.setText(R.string.playRead);
		playButton.setOnClickListener(new PlayButtonClickListener(this));

		ImageButton closeButton = (ImageButton) this.findViewById(R.id.play_backBtn);
		closeButton.setOnClickListener(new CloseButtonClickListener(this));

		myStockButton = (Button)this.findViewById(R.id.play_mySelectBtn);
		if(inMyStocks){
			myStockButton.setText(R.string.mystock_remove);
		}else{
			myStockButton.setText(R.string.mystock_add);
		}
		myStockButton.setOnClickListener(new MyStockButtonClickListener(this));

		//播放内容的下拉选择列表
		Spinner typeSpinner = (Spinner) findViewById(R.id.playtype_spinner);
		typeSpinner.setSelection(PlaySettings.playType);
		typeSpinner.setOnItemSelectedListener(typeSpinnerListener);
		//播放间隔的下拉选择列表
		Spinner gapSpinner = (Spinner) findViewById(R.id.playgap_spinner);
		gapSpinner.setSelection(PlaySettings.getPlayGapIndex());
		gapSpinner.setOnItemSelectedListener(gapSpinnerListener);

		stockNameView.setText(stockName);
		stockCodeView.setText(stockCode);
	}
	//按中文读法依次排队播放价格各位的声音,小数部分逐位读出
	void playPriceSounds(String priceS){
		Boolean hasDot = false;
		String xiaoshu = "";
		if(priceS.contains(".")){
			String[] prices = priceS.split("\\.");
			priceS = prices[0];
			xiaoshu = prices[1];
			hasDot = true;
		}

		Integer intPrice;
		int len = priceS.length();
		int count = 0;
		if(len>=4){
			for(int i=0;i<len;i++){
				// Subtracting '0' turns a digit character into its value 0 to 9.
				intPrice = (int)(priceS.charAt(i)-'0');
				(new Handler()).postDelayed(new PlayNumberSoundRunnable(this, intPrice), delayMs*count);
				count++;
			}
		}else{
			for(int i=0;i<priceS.length();i++){
				intPrice = (int)(priceS.charAt(i)-'0');
				boolean shouldSay = true;
				//避免说“一十五”、“二十零”类似的样子
				if(len==2){
					// Trailing zero of the tens form, as in "20", is dropped.
					if(i==1 && intPrice==0){
						shouldSay = false;
					}
					// A leading 1 in the tens form is dropped, so "15" is read as shi then 5.
					if(i==0 && intPrice==1){
						shouldSay = false;
					}
				}
				//避免说“九百零零”、“九百三十零”类似的样子
				if(len==3){
					// A middle zero is read only when the last digit is not zero: "905" keeps it,
					// while "900" drops it.
					if(i==1 && intPrice==0 && priceS.charAt(2)=='0'){
						shouldSay = false;
					}
					// A last digit of zero in three-digit numbers is always dropped.
					if(i==2 && intPrice==0){
						shouldSay = false;
					}
				}
				if(shouldSay){
					if(len==3){
						(new Handler()).postDelayed(new PlayNumberSoundAltRunnable(this, intPrice), delayMs*count);
					}else{
						(new Handler()).postDelayed(new PlayDigitSoundRunnable(this, intPrice), delayMs*count);
					}
					count++;
				}
				if(len==2){
					if(i==0){
						(new Handler()).postDelayed(new PlayShiSoundRunnable(this), delayMs*count);
						count++;
					}
				}else if(len==3){
					if(i==0){
						(new Handler()).postDelayed(new PlayBaiSoundRunnable(this), delayMs*count);
						count++;
					}else if(i==1){
						// Shi follows the middle digit only when that digit is not zero.
						if(priceS.charAt(1)!='0'){
							(new Handler()).postDelayed(new PlayShiSoundAltRunnable(this), delayMs*count);
							count++;
						}
					}
				}
			}
		}
		// The fraction is read digit by digit after the dot clip, including trailing zeros such as
		// the 0 in "30".
		if(hasDot){
			(new Handler()).postDelayed(new PlayDotSoundRunnable(this), delayMs*count);
			count++;
			for(int i=0;i<xiaoshu.length();i++){
				intPrice = (int)(xiaoshu.charAt(i)-'0');
				(new Handler()).postDelayed(new PlayDigitSoundAltRunnable(this, intPrice), delayMs*count);
				count++;
			}
		}
	}
	/**
	 * depths holds pairs of (volume, price): buy levels are entries 0 to 9 and sell levels are
	 * entries 10 to 19, matching the sample line's order of volume then price.
	 */
	void updateDepthRows(String[] depths){
		for(int i=0;i<5;i++){
			//买档
			setPriceRow(buyPriceViews[i],buyNumViews[i],depths[2*i+1],depths[2*i]);
			//卖档
			setPriceRow(sellPriceViews[i],sellNumViews[i],depths[2*i+11],depths[2*i+10]);
		}
	}
	//取消正在进行的取数据任务
	void cancelFetchTask(){
		// Only an unfinished task is cancelled and cleared; a finished task stays referenced, so
		// onResume does not restart it.
		if(fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED){
			fetchTask.cancel(true);
			fetchTask = null;
		}
	}
	//获取实时股票数据
	public String[] fetchQuotes(String code){
		String[] stockDatas = null;
		// Any code that is not exactly six characters returns null without a request.
		if(!code.isEmpty() && code.length()==6){
			if(isSh){
				code = "sh"+code;
			}else{
				code = "sz"+code;
			}
			URL infoUrl = null;
			stockDatas=new String[32];
			URLConnection connection = null;
			BufferedReader reader = null;
			try {
				// The base URL can be overridden by the voicestock.quoteUrl system property; the
				// market prefix and code are appended to it.
				infoUrl = new URL(System.getProperty("voicestock.quoteUrl", "http://hq.sinajs.cn/?list=")+code);
				connection = infoUrl.openConnection();
				connection.setConnectTimeout(2000);
				// The response body is decoded as GBK.
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"gbk"));
				StringBuffer sb = new StringBuffer();
				String line = null;
				while((line = reader.readLine())!= null){
					sb.append(line);
				}
				if(sb.length()>0){
					String stockInfo = sb.toString();
					//var hq_str_sz000723="美锦能源,5.100,5.270,5.110,5.290,5.090,5.110,5.120,43787473,224211478.000,24100,5.110,25700,5.100,19400,5.090,16800,5.080,13700,5.070,7700,5.120,37700,5.130,13500,5.140,15180,5.150,23600,5.160,2014-12-22,11:30:00,00";
					String sinfo = stockInfo.substring(stockInfo.indexOf("\"")+1, stockInfo.lastIndexOf("\""));
					String[] infs = sinfo.split(",");
					// At most 32 fields are kept; with fewer fields, the later entries stay null.
					for(int i=0;i<infs.length && i<stockDatas.length;i++){
						stockDatas[i] =	infs[i].trim();
					}
				}
			}catch(Exception e){
				Log.e(logTag,"Get stockinfo error!:"+e.toString());
				MobclickAgent.onEvent(this, "GetStockInfoError:"+e.toString());
				// Any failure makes the method return null instead of a partly filled array.
				stockDatas = null;
			}finally{
				if(reader != null){
					try{
						reader.close();
					}catch(IOException e){
					}
				}
			}
		}
		return stockDatas;
	}

	/**
	 * Stopping cancels the pending fetch, and starting posts a RefreshStockRunnable on the
	 * main-thread handler.
	 */
	void togglePlay(){
		if(isPlaying){
			isPlaying = false;
			playButton.setText(R.string.playRead);
			cancelFetchTask();//停止获取数据
		}else{
			isPlaying = true;
			playButton.setText(R.string.stopRead);
			handler.post(new RefreshStockRunnable(this));
		}
	}
	/**
	 * Created during construction on the main thread, so posted runnables run there.
	 */
	final Handler handler = new Handler();//用于主线程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playstock_page);
		try{
			loadSounds();
			loadIntentData();
			bindViews();
			// This first fetch only shows data; playback begins once the first usable quote
			// arrives.
			fetchTask = new FetchStockTask(this);
			fetchTask.execute(stockCode);
		}catch(Exception e){
			Log.e(logTag, "StartPlayActivityError:"+e.toString());
			MobclickAgent.onEvent(this, "StartPlayActivityError:"+e.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Cancelling here clears fetchTask if it was still running, which lets onResume restart
		// it.
		cancelFetchTask();
	}

	public void onPlayBtnClicked(View view){
		togglePlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Boolean.TRUE.equals still works when firstUpdate is null, which happens if onCreate
		// threw before loadIntentData ran.
		if(Boolean.TRUE.equals(firstUpdate) && fetchTask == null){//暂停时取消的首次取数据重新开始
			fetchTask = new FetchStockTask(this);
			fetchTask.execute(stockCode);
		}
	}
}
