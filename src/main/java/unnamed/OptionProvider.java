/*
 * Three LoaderState accessors; ActorBase2 and LocDefinition each return one fixed constant from
 * all three.
 */
package unnamed;

public interface OptionProvider {

   LoaderState pick(int dummy);

   LoaderState secondary();

   LoaderState primary();
}
