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
		for (int rowIndex = 0; rowIndex < LockPatternModuleSaver.ROW_COUNT; rowIndex++)
		{
			for (int columnIndex = 0; columnIndex < LockPatternModuleSaver.COLUMN_COUNT; columnIndex++)
			{
				grid[rowIndex][columnIndex] = new PatternCell(rowIndex, columnIndex);
			}
		}

	}

	int column;

	int row;

	/**
	 * 构造函数
	 * 
	 * @param rowIndex 点行号
	 * @param columnIndex 点列号
	 */
	private PatternCell(int rowIndex, int columnIndex)
	{
		row = rowIndex;
		column = columnIndex;
	}

	/**
	 * 获取某个点
	 * 
	 * @param rowIndex 点行号
	 * @param columnIndex 点列号
	 * @return 手势点
	 */
	public synchronized static PatternCell getCell(int rowIndex, int columnIndex)
	{
		// There is no bounds check. Indices outside ROW_COUNT or COLUMN_COUNT throw
		// ArrayIndexOutOfBoundsException.
		return grid[rowIndex][columnIndex];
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
