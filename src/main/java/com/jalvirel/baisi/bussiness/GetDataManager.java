/*
 * Downloads single images to a file on external storage, and fetches list pages over HTTP to turn
 * them into News items. getParsedData reads the whole response body into memory and decodes it
 * with the platform default charset for three type labels or GBK for any other. It then hands the
 * text and the same type to parseHtml. parseHtml repeats that type test to choose between a JSON
 * payload whose data.list entries are HTML fragments and a full HTML page scanned for elements of
 * class "pic", so both methods must keep the same three labels. parserXml separately walks item,
 * description and pubDate tags into a map keyed by formatted date.
 */
package com.jalvirel.baisi.bussiness;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jalvirel.baisi.domain.News;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 通过网络请求获取数据
 *
 */
public class GetDataManager {

	//通过地址获取存储在本地的文件
			public File getBitmap(String picUrl) 
					throws Exception {
				System.out.println(picUrl);
				// The file name is the last path segment of the URL, so "a/b/pic.jpg" is saved as
				// "pic.jpg"; a later download with the same name replaces the earlier file.
				URL url = new URL(picUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Exceeding either timeout (10 s to connect, 30 s per read) throws, and the
				// exception goes to the caller.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				conn.setRequestMethod("GET");
				Log.d("refresh", "getBitmap start");
				// Any status other than 200 returns null with no file written, so callers must
				// handle null.
				if(conn.getResponseCode()==200){
					InputStream is = conn.getInputStream();
					String name = picUrl.substring(picUrl.lastIndexOf("/")+1);
					String abpath = Environment.getExternalStorageDirectory().getAbsolutePath();
					// Images land in the app's folder under external storage, which must already
					// exist for the FileOutputStream to open.
					String all_name = abpath+"/Android/data/com.jalvirel.baisi/"+name;
					File file = new File(all_name);
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = -1;
					// Copies the body in 1 KB chunks until read returns -1 at end of stream.
					while((len=is.read(buffer))!=-1){
						fos.write(buffer, 0, len);
					}
					fos.close();
					is.close();
					Log.d("refresh", "getBitmap end");
					return file;
				}else{
					Log.d("refresh", "getBitmap end"+conn.getResponseCode());
					return null;
				}
			}	
	/**
	 * 获取网络数据，并解析，返回LinkedList<News>
	 * 返回经过解析内容数据
	 * @throws Exception
	 */
	public LinkedList<News> getParsedData(String listUrl,String type) throws Exception{
		String result = null;
		URL url = new URL(listUrl);
		// Same timeout and GET setup as getBitmap.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("GET");
		//如果连接成功
		if(conn.getResponseCode()==200){
			InputStream is = conn.getInputStream();
			//将数据转换为字符串输出
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole body is buffered before decoding, because the charset can only be applied
			// to the complete byte sequence.
			byte[] buffer = new byte[8192];
			int len = -1;
			while((len=is.read(buffer))!=-1){
				bos.write(buffer, 0, len);
			}
			//如果是这几个网站编码，则输出为UTF-8的
			if(type.equals("魅惑美女")||type.equals("极品模特")||type.equals("小清新")){
				// toString() with no argument uses the platform default charset, which is UTF-8 on
				// Android.
				result = bos.toString();
			}else {
			//如果是其他几个网站，则需要把编码修改为GBK
			result = bos.toString("GBK");
			}
			bos.close();
			is.close();
		}

		//返回解析后的内容
		return parseHtml(result,type);
	} 
		
	/**
	 * 存入Discription的数据
	 */
	@SuppressWarnings("unused")
	private Map<String,String> parserXml(String xml) throws Exception{
		Map<String,String> map = new HashMap<String,String>();//把数据存入Map，其key为pubDate,值为description的内容
		String description = "";
		String time = "";
		boolean flag = false;//决定插入map的标志
		// getBytes() uses the default charset, and the parser is then told the bytes are UTF-8.
		ByteArrayInputStream bis = new ByteArrayInputStream(xml.getBytes());
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(bis,"utf-8");
		//获取当前文档的类型
		int type = parser.getEventType();
		//如果当前文档没有结束则继续
		while(type!=XmlPullParser.END_DOCUMENT){
			// Tags seen before the first item start are skipped because flag is still false.
			if(type ==XmlPullParser.START_TAG&&parser.getName().equals("item")){
				//现在获取item里面的两个标签节点
				flag = true;
								}
			if(flag&&type ==XmlPullParser.START_TAG&&parser.getName().equals("description")){
				description = parser.nextText();//获取discription里面的内容	
			}
			if(flag&&type ==XmlPullParser.START_TAG&&parser.getName().equals("pubDate")){
				String temp_time = parser.nextText();
				// The deprecated Date(String) constructor parses the pubDate text, and the result
				// is reformatted as "yyyy-MM-dd hh:mm:ss" to serve as the map key.
				Date date = new Date(temp_time);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				time = format.format(date);	
			}
			if(type==XmlPullParser.END_TAG&&parser.getName().equals("item")){
				//读到item结束标签则结束本次item,flag改回false，存入map中
				flag = false;
				// Two items with the same formatted time share one key, so only the later
				// description is kept; an item without its own description or pubDate reuses the
				// values left from the previous item.
				map.put(time, description);
			}
			type = parser.next();
		}
		return map;
	}

	/**
	 * 解析body里面的internet数据，全是HTML数据<br>
	 * 解析后将数据存入LinkedList<News>对象中,并返回
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	private LinkedList<News> parseHtml(String html,String type) throws Exception{
		LinkedList<News> list = new LinkedList<News>();
		
		if(type.equals("魅惑美女")||type.equals("极品模特")||type.equals("小清新")){
			String title = "";
			 String img_path = "";
			 String guid = "";
			JsonParser jp = new JsonParser();
			// Expects a top-level object whose "data" object holds a "list" array.
			JsonObject jObj = jp.parse(html).getAsJsonObject();
			JsonObject data_obj = jObj.getAsJsonObject("data");
			JsonArray jsonList = data_obj.getAsJsonArray("list");
			for(int i=0;i<jsonList.size();i++){
				JsonElement s = jsonList.get(i);
				// Each list entry must be a JSON string holding an HTML fragment; other element
				// kinds make getAsString throw.
				String item = s.getAsString();
				Document doc = Jsoup.parseBodyFragment(item);
				Element body = doc.body();
				// The img is reached through the first child at four nested levels under body; if
				// any level is missing, child(0) throws.
				Element et = body.child(0).child(0).child(0).child(0);
			
				 title = et.attr("alt");
				 img_path = et.attr("src");
				
				 // With ".jpg" the guid is the last segment without its extension ("x/12345.jpg"
				 // gives "12345"); otherwise it is the whole last segment ("x/12345.png" gives
				 // "12345.png").
				 if(img_path.indexOf(".jpg")==-1){
					 guid = img_path.substring(img_path.lastIndexOf("/")+1);
				 }else{
					 guid = img_path.substring(img_path.lastIndexOf("/")+1, img_path.lastIndexOf("."));
				}
				 // Entries with an empty alt or guid are dropped rather than stored.
				 if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(guid)){
					News news = new News(title, img_path, null, null, null,null, null, guid, type, null);
					list.addLast(news);
				 }
			}
		}else{
		
		Document doc = Jsoup.parse(html);
		//解析classsName="pic"的元素
		Elements ems = doc.getElementsByClass("pic");
		for(Element em:ems){
			// Each "pic" element is expected to wrap a link whose first child is the img.
			String title = em.child(0).child(0).attr("alt");//获取alt属性里的标题
			String uri = em.child(0).child(0).attr("src");//获取src属性里的图片路径
			String url="";
			// A relative src is made absolute by prepending the fixed site prefix; an already
			// absolute one is kept as is.
			if(!uri.contains("http://www.cxdq.com")){
				url = "http://www.cxdq.com"+uri;
			}else{
				url = uri;
			}
			String htm = em.child(0).attr("href");
			//获取href属性http://www.cxdq.com/bbq/17428.html里的guid： 17428
			String guid = htm.substring(htm.lastIndexOf("/")+1, htm.lastIndexOf("."));
			
			// The emptiness check is on the raw src, because url is never empty after prefixing.
			if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(uri)&&!TextUtils.isEmpty(guid)){
				News news = new News(title, url, null, null, null, null, null, guid, type, null);
				list.addLast(news);
			}
		}//end for
		}
		
		return list;//返回含有News的LinkedList
	}
}
