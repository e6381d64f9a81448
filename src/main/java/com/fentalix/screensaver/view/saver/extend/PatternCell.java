package com.fentalix.screensaver.view.saver.extend;

/**
 * 手势密码点
 */
public final class PatternCell
{
	/**
	 * 点的二维数组
	 */
	private static PatternCell[][] grid;

	/**
	 * Every cell is created once, so getCell returns the same instance for the same row and
	 * column, and cells can be compared by reference.
	 */
	static
	{
		grid = new PatternCell[LockPatternModuleSaver.ROW_COUNT][LockPatternModuleSaver.COLUMN_COUNT];
		for (int l = 0; l < LockPatternModuleSaver.ROW_COUNT; l++)
		{
			for (int i1 = 0; i1 < LockPatternModuleSaver.COLUMN_COUNT; i1++)
			{
				grid[l][i1] = new PatternCell(l, i1);
			}
		}

	}

	int column;

	int row;

	/**
	 * 构造函数
	 * 
	 * @param i 点行号
	 * @param j 点列号
	 */
	private PatternCell(int i, int j)
	{
		row = i;
		column = j;
	}

	/**
	 * 获取某个点
	 * 
	 * @param i 点行号
	 * @param j 点列号
	 * @return 手势点
	 */
	public synchronized static PatternCell getCell(int i, int j)
	{
		// There is no bounds check. Indices outside ROW_COUNT or COLUMN_COUNT throw
		// ArrayIndexOutOfBoundsException.
		return grid[i][j];
	}

	/**
	 * 获得点的列号
	 * 
	 * @return 点的列号
	 */
	public final int getColumn()
	{
		return column;
	}

	/**
	 * 获得点的行号
	 * 
	 * @return 点的行号
	 */
	public final int getRow()
	{
		return row;
	}
}
