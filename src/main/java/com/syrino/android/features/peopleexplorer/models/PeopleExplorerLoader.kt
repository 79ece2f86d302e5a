package com.syrino.android.features.peopleexplorer.models

/** Loads the members of the space [spaceId] (the network's id for the whole network) for the people explorer. */
class PeopleExplorerLoader(val spaceId: Long)
