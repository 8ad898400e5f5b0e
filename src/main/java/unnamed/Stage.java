/*
 * Declares no members of its own, so any Stage is simply a BaseStage.
 */
package unnamed;

public interface Stage extends BaseStage {}
