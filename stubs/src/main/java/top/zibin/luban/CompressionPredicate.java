// Stand-in for Luban 1.1.x (top.zibin.luban): decides by path whether an image is compressed
// (true) or passed on as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
