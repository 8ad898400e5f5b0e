package unnamed;

public abstract class SmallValueLookup
{
  private static final int[] VALUES = new int[]{1, 2, 3, 4, 5, 6};

  // Returns the value whose zero-based index matches, or 1 when none does.
  public static int valueForIndex(int index)
  {
    // Index 0 to 5 yields index + 1. Example: 2 gives 3, while -1 or 6 give 1.
    for (int i = 0; i < 6; i++)
    {
      int value = VALUES[i];

      if (value == 0)
      {
        throw null;
      }

      if (value - 1 == index)
      {
        return value;
      }
    }

    return 1;
  }
}
