/*
 * Lists three outcomes for a scan step: accept, reject or abort.
 */
package alnetro.rbp.internal.level.scan;

public enum ScanAction
{
    ACCEPT_BLOCK,
    REJECT_BLOCK,
    ABORT
}
