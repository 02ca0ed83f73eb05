/*
 * Eight int-valued queries; five read from a Context, one of them by index, and three from a
 * ValueHolder2, one with a short argument.
 */
package unnamed;

public interface ValueQuery {

   int queryWidth(Context context);

   int queryHeight(Context context);

   int queryDepth(Context context);

   int queryIndexed(Context context, int index);

   int queryShort(ValueHolder2 holder, short value);

   int queryFlags(Context context);

   int queryKeyed(ValueHolder2 holder);

   int queryKeyedAlt(ValueHolder2 holder);
}
