package air.com.llingo.entities;

/**
 * One step of a quiz: the cluster it asks, its type ("PP" pictures, "TR" translation), how many
 * answers it offers, whether it plays the item's audio and shows the question text, and its
 * direction ("<", ">" or "0").
 */
public final class PhraseEntry {
    private final int clusterId;
    private final String type;
    private final int optionCount;
    private final boolean hasAudio;
    private final boolean translationVisible;
    private final String direction;

    public PhraseEntry( final int step, final int clusterId, final String type, final int optionCount, final boolean hasAudio, final boolean translationVisible, final String direction ) {
        this.clusterId = clusterId;
        this.type = type;
        this.optionCount = optionCount;
        this.hasAudio = hasAudio;
        this.translationVisible = translationVisible;
        this.direction = direction;
    }

    public final int getClusterId() {
        return clusterId;
    }

    public final String getType() {
        return type;
    }

    public final int getOptionCount() {
        return optionCount;
    }

    public final boolean hasAudio() {
        return hasAudio;
    }

    public final boolean isTranslationVisible() {
        return translationVisible;
    }

    public final String getDirection() {
        return direction;
    }
}
