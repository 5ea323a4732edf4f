package cn.pribetra.app.entity.course;

/**
 * Freight of a course for an area.
 */
public class FreightBean {
    /**
     * Kept as text, so no arithmetic is done on it here. It stays null until filled.
     */
    private String freight;

    /**
     * Returns null, not "", when no freight was filled in.
     */
    public String getFreight() {
        return freight;
    }
}
