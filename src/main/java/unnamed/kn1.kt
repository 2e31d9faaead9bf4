package unnamed

internal interface kn1
