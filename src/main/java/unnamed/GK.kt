package unnamed

internal interface GK
