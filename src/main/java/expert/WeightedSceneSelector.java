package expert;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedSceneSelector {
  /**
   * Skips ids with no registered item. A single match is returned without reading its weight.
   */
  public static AdSceneItem selectScene(int[] sceneIds) {
    List<AdSceneItem> itemList = new ArrayList<>();
    for (int i = 0; i < sceneIds.length; i++) {
      AdSceneItem item = AdSceneRegistry.getInstance().getItem(sceneIds[i]);
      if (item != null) {
        itemList.add(item);
      }
    }
    if (itemList.isEmpty()) {
      return null;
    } else if (itemList.size() == 1) {
      return itemList.get(0);
    } else {
      int size = itemList.size();
      int[] prefixSum = new int[size];
      int weightSum = 0;
      // Example: weights 3, 5 and 2 give prefix sums 3, 8 and 10.
      for (int i = 0; i < size; i++) {
        weightSum += itemList.get(i).getWeight();
        prefixSum[i] = weightSum;
      }
      int index = pickIndex(weightSum, prefixSum);
      return itemList.get(index);
    }
  }

  // returns the first index whose cumulative weight exceeds a random value below the total
  private static int pickIndex(int weightSum, int[] prefixSum) {
    Random random = RandomHolder.getRandom();
    // The result is in 0 to weightSum - 1. With sums 3, 8 and 10, a rand of 4 picks index 1.
    // With all weights zero, the first index is picked.
    int rand = weightSum == 0 ? 0 : random.nextInt(99999) % weightSum;
    int size = prefixSum.length;
    for (int i = 0; i < size; i++) {
      if (prefixSum[i] > rand) {
        return i;
      }
    }
    return 0;
  }
}
