/*
 * Keeps each value behind a soft reference in the private temp map, so the garbage collector may
 * reclaim it. put wraps key and value with the shared queue, while get and containsKey first drain
 * that queue.
 */
package com.jalvirel.baisi.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftReferenceMap<K, V> extends HashMap<K, V> {

	//重新定义一个HashMap集合，用来存储V的软引用
	private HashMap<K, SoftValue<K, V>> temp = new HashMap<K, SoftValue<K, V>>();
	// 重新定义队列，将gc回收的对象存进队列中
	private ReferenceQueue<V> queue = new ReferenceQueue<V>();

	// 重写put方法，将必须添加到集合中的K,V，封装到重新定义的map集合中temp中。
	@Override
	public V put(K key, V value) {
		SoftValue<K, V> sv = new SoftValue<K, V>(key, value, queue);
		temp.put(key, sv);
		return null;
	}

	@Override
	public V get(Object key) {
		clearMap();
		// Null comes back both for an absent key and for a value already reclaimed but not yet
		// queued.
		SoftValue<K, V> sv=temp.get(key);
		//判断集合中对应的SoftValue是否回收
		return sv!=null?sv.get():null;
	}

	@Override
	public boolean containsKey(Object key) {
		clearMap();
		return temp.containsKey(key);
	}

	// 移除已被gc回收的条目
	private void clearMap() {
		
		// Only SoftValue objects register with this queue, so the cast holds. poll returns null
		// once nothing is queued, which ends the loop.
		SoftValue<K, V> sv=(SoftValue<K, V>) queue.poll();
		while (sv != null) {
			temp.remove(sv.key);
			sv=(SoftValue<K, V>) queue.poll();
		}
	}

	//新建一个类,定义SoftValue继承SoftReference
	private class SoftValue<K, V> extends SoftReference<V> {

		/**
		 * Kept on the reference so clearMap can remove the entry after its value is cleared.
		 */
		private K key;

		public SoftValue(K key, V value, ReferenceQueue<V> queue) {
			super(value, queue);
			this.key = key;
		}

	}

}
