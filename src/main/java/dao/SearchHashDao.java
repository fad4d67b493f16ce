package dao;

/**
 * The hashes of the two tag lists last indexed for search, in
 * Table_Search_All_With_Hashcode_V1_Model; called off the main thread.
 */
public interface SearchHashDao {
    /** {normal list hash, special list hash}, or null when nothing was indexed. */
    String[] getHashes();

    /**
     * Replaces the stored pair, which stays the single row.
     */
    void setHashes(String normalHash, String specialHash);
}
