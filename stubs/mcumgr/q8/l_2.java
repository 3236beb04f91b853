// mcumgr's image upload task of a firmware upgrade, as the upload's callback names the task it belongs to.
package q8;

public interface l_2 {
}
