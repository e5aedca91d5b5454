/*
 * Checks that SoftReferenceMap hands back stored values and forgets a key once its soft reference
 * is cleared and enqueued. It imitates the garbage collector by reaching into the private temp map
 * through reflection, rather than waiting for memory pressure.
 */
package com.jalvirel.baisi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

public class SoftReferenceMapTest {

	@Test
	public void keepsValuesUntilTheCollectorClearsThem() throws Exception {
		SoftReferenceMap<String, byte[]> map = new SoftReferenceMap<String, byte[]>();
		byte[] value = new byte[16];
		map.put("a", value);
		map.put("b", new byte[16]);
		assertTrue(map.containsKey("a"));
		assertEquals(value, map.get("a"));
		assertNull(map.get("c"));

		// What the collector does to a softly held value: clear the reference, then queue it.
		Field temp = SoftReferenceMap.class.getDeclaredField("temp");
		temp.setAccessible(true);
		Reference<?> ref = (Reference<?>) ((Map<?, ?>) temp.get(map)).get("b");
		ref.clear();
		ref.enqueue();

		// The map is expected to notice the queued reference on its next call. So b disappears,
		// while a, still strongly held by value, stays.
		assertFalse(map.containsKey("b"));
		assertNull(map.get("b"));
		assertTrue(map.containsKey("a"));
	}

}
