package unnamed

interface JE1
