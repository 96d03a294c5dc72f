package core;

/**
 * The request a COS transfer task carries (TransferTask.request). Nothing in the tree sets or reads
 * its contents, so it holds none.
 */
public class TransferRequest {
}
