/*
 * Checks that AdSceneRegistry serves scene items from the settings it ships with, returns null for
 * unknown place ids and rereads them on reset. It also checks that WeightedSceneSelector picks
 * only among known ids, in proportion to their weights.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdRegistryTest extends AdTestCase {

    @Test
    public void itemsComeFromTheShippedSettingsAndResetReadsThemAgain() {
        AdSceneRegistry registry = AdSceneRegistry.getInstance();
        AdSceneItem item = registry.getItem(800002);
        assertEquals(800002, item.getPlaceId());
        assertEquals(5, item.getWeight());
        assertEquals(12, item.getDelayHours());
        assertEquals(AdSource.FB_NATIVE, item.getAdSource());
        assertEquals(0.5f, registry.getItem(600004).getIntervalHours(), 0f);
        assertNull(registry.getItem(123));
        // A fresh registry has never been reset, so its reset time is 0.
        assertEquals(0, registry.getLastResetTime());
        registry.reset();
        assertTrue(System.currentTimeMillis() - registry.getLastResetTime() < 1000);
        assertEquals(5, registry.getItem(800002).getWeight());
    }

    @Test
    public void selectorSkipsUnknownIdsAndPicksByWeight() {
        // When none of the ids is known, the selector returns null.
        assertNull(WeightedSceneSelector.selectScene(new int[]{1, 2}));
        assertSame(AdSceneRegistry.getInstance().getItem(800002), WeightedSceneSelector.selectScene(new int[]{1, 800002}));
        // Seeding the shared random makes the 1000 picks repeatable, so the bounds below cannot
        // fail by chance.
        RandomHolder.getRandom().setSeed(7);
        int[] picks = new int[3];
        for (int i = 0; i < 1000; i++) {
            // Id 9 is unknown and never picked, and subtracting 800001 maps the three known ids to
            // indexes 0, 1 and 2.
            picks[(int) WeightedSceneSelector.selectScene(new int[]{800001, 9, 800002, 800003}).getPlaceId() - 800001]++;
        }
        // weights 3, 5 and 2
        assertTrue(picks[0] > 250 && picks[0] < 350);
        // The weights sum to 10, so 800002 expects 500 of 1000 picks, 800001 expects 300 and
        // 800003 expects 200; each check allows 50 either way.
        assertTrue(picks[1] > 450 && picks[1] < 550);
        assertTrue(picks[2] > 150 && picks[2] < 250);
    }
}
