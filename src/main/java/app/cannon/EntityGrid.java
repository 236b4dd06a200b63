/*
 * Splits entities into cells 512 units wide along x so that callers can update or draw only a span
 * of cells; allocate must run before the other methods, which all index the cell array.
 */
package app.cannon;

public final class EntityGrid {
    private EntityCell[] cells = null;

    public final void allocate(int count) {
        this.cells = new EntityCell[count];
        for (int i = 0; i < count; i++) {
            this.cells[i] = new EntityCell();
        }
    }

    public final void updateRange(int dt, int startCell, int endCell) {
        int start = Math.max(0, startCell);
        // Both bounds are clamped to the array and the range is inclusive; a start past the end
        // runs no cells.
        int end = Math.min(this.cells.length - 1, endCell);
        for (int i = start; i <= end; i++) {
            this.cells[i].update(dt);
        }
    }

    public final void drawRange(int startCell, int endCell) {
        int start = Math.max(0, startCell);
        int end = Math.min(this.cells.length - 1, endCell);
        for (int i = start; i <= end; i++) {
            this.cells[i].draw();
        }
    }

    public final void addEntity(Entity entity, int unused) {
        // For example, x = 1300 falls in cell 2; an entity whose cell lies past the last allocated
        // one is not stored anywhere.
        int cellIdx = entity.x / 512;
        if (cellIdx < this.cells.length) {
            this.cells[cellIdx].add(entity);
        }
    }
}
