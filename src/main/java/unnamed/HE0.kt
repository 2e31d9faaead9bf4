package unnamed

internal interface HE0
