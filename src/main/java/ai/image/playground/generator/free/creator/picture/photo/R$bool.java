/*
 * An empty final class: no IDs are declared for this group.
 */
package ai.image.playground.generator.free.creator.picture.photo;

public final class R$bool {
}
