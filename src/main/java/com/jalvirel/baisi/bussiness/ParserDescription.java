/*
 * Turns a map from date string to escaped description HTML, the shape parserXml builds, into News
 * objects. PassDes unescapes each value and hands it to parserDes, then stamps the accepted News
 * with its key as the date. parserDes reads the data-type attribute of the article tags to pick
 * BLOG or PHOTO. It then scrapes title, image, view count and the share, reply and like counts
 * from the same document. List order follows the map's key set iteration, not date order.
 */
package com.jalvirel.baisi.bussiness;

import android.text.TextUtils;

import com.jalvirel.baisi.domain.News;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 将description里面的数据进行解析
 */
public class ParserDescription {
	/**
	 * Returns only the entries that parsed into a News with both a title and an image URL; an
	 * empty map gives an empty list.
	 */
	public LinkedList<News> PassDes(Map<String,String> map) throws Exception {
		LinkedList<News> list = new LinkedList<News>();
		//获取当前map里面的所有key值
		Set<String> set = map.keySet();	
		for(String key:set){
			System.out.println(key+0+":::::");
			String des = map.get(key);//通过key值来获取value值，也就是获取对应的description里面的内容
			// description holds escaped markup. Unescaping turns &lt; into < so Jsoup sees real
			// tags.
			String unescaped_des = StringEscapeUtils.unescapeHtml(des);
			News news = parserDes(unescaped_des);//将描述类型的数据解析后返回News类型对象
			/***
			 * 下面将news存入LinkedList容器
			 */
			if(news!=null&&news.getTitle()!=null&&news.getImg_url()!=null){
				news.setDate_time(key);
				list.addLast(news);
			}
		}
		
		//遍历list
		for(News news:list){
			System.out.println(news.getDate_time()+"list====");
		}
		
		return list;
	}
	/**
	 * 解析desription的数据
	 * @param des
	 * @throws Exception
	 */
	private News parserDes(String des) throws Exception {
		boolean isBlog = false;
		boolean isPhoto = false;
		// A single News is filled in place across all the loops below.
		News news = new News();
		Document doc = Jsoup.parse(des);
		Elements articles = doc.getElementsByTag("article");//得到article的list元素
		// With several articles the last matching one sets guid and type; if both BLOG and PHOTO
		// appear, the BLOG branch runs first and returns.
		for(Element element:articles){
			//先获得type
			String type = element.attr("data-type");
			System.out.println(type);
			if(type.equals("BLOG")){
				isBlog = true;
				String guid = element.attr("data-feedid");//得到guiid
				news.setGuid(guid);//存入News
				news.setType("博客人生");
			}
			if(type.equals("PHOTO")){
				isPhoto = true;
				String guid = element.attr("data-feedid");//得到guiid
				news.setGuid(guid);//存入News
				news.setType("精彩爽图");
			}
		}
		/***
		 * 解析博客人生类型的数据
		 */
		if(isBlog){
			/***
			 * 几种情况：没有图片、只有一张图、有多张图：title可能没有标题，重用博客内容，
			 * img有+标题
			 * img 无+标题，
			 * 第一个img也是标题
			 */
						Elements imgs = doc.getElementsByTag("img");//解析img元素
						
						// Every img with a non-empty alt overwrites the title and src, so the last
						// such img wins.
						for(Element img:imgs){
							if(!TextUtils.isEmpty(img.attr("alt"))){
							news.setTitle(img.attr("alt"));//此时title存放的使博客内容
							news.setImg_url(img.attr("src"));//存入图片
							}
						} 			
						//获取热度：即观看啊次数
						Elements hots = doc.getElementsByTag("h5");//h5后面的元素文本是次数
						for(Element hot:hots){
							// The view count is the text of the element right after each h5; with
							// several h5 tags the last one is kept.
							Element next = hot.nextElementSibling();
							String hotcount = next.text();
							System.out.println(hotcount);
							news.setHot(hotcount);//存入到News
						}
						//获取回复、分享、喜欢
						Elements responses = doc.getElementsByTag("a");//得到<a></a>
						// Links are matched by their title attribute against three labels, and
						// each count is the text of the link's first child; later matches
						// overwrite earlier ones.
						for(Element resp:responses){
							if(resp.attr("title").equals("分享")){
								String shared_count = resp.child(0).text();
								System.out.println("分享+====="+shared_count);
								news.setShare(shared_count);//存入到News
							}
							if(resp.attr("title").equals("回复")){
								String resp_count = resp.child(0).text();
								System.out.println("回复：：：：：：："+resp_count);
								news.setResponse(resp_count);//存入到News
							}
							if(resp.attr("title").equals("喜欢")){
								String enjoy_count = resp.child(0).text();
								System.out.println("喜欢+====="+enjoy_count);
								news.setEnjoy(enjoy_count);//存入到News
							}
						}
						return news;
		}//=======博客人生类型=====以下是精彩图片类型=====
		if(isPhoto){
			Elements imgs = doc.getElementsByTag("img");//解析img元素
			
			for(Element img:imgs){
				if(!TextUtils.isEmpty(img.attr("alt"))){
					news.setTitle(img.attr("alt"));//此时title存放的使博客内容
					//图片地址取img最后一个属性的值
					Attributes attrs = img.attributes();
					String img_url = "";
					// Unlike the blog branch, which reads src, this keeps the value of whichever
					// attribute is iterated last.
					for(Attribute attr:attrs){
						img_url = attr.getValue();
					}
					System.out.println(img_url);
					news.setImg_url(img_url);//存入img_url
				}
			} 			
			//获取热度：即观看啊次数
			Elements hots = doc.getElementsByTag("h5");//h5后面的元素文本是次数
			for(Element hot:hots){
				Element next = hot.nextElementSibling();
				String hotcount = next.text();
				System.out.println(hotcount);
				news.setHot(hotcount);//存入到News
			}
			//获取回复、分享、喜欢
			Elements responses = doc.getElementsByTag("a");//得到<a></a>
			for(Element resp:responses){
				if(resp.attr("title").equals("分享")){
					String shared_count = resp.child(0).text();
					System.out.println("分享+====="+shared_count);
					news.setShare(shared_count);//存入到News
				}
				if(resp.attr("title").equals("回复")){
					String resp_count = resp.child(0).text();
					System.out.println("回复：：：：：：："+resp_count);
					news.setResponse(resp_count);//存入到News
				}
				if(resp.attr("title").equals("喜欢")){
					String enjoy_count = resp.child(0).text();
					System.out.println("喜欢+====="+enjoy_count);
					news.setEnjoy(enjoy_count);//存入到News
				}
			}
			return news;
			
		}
			// Reached only when neither flag was set.
			return null;
	}

}
